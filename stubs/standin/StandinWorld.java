/* Stand-in (stubs/): the server model behind the Bukkit API stand-in. The one world: its entities and blocks. */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class StandinWorld implements World {
    private final String name;
    final List<Entity> entities = new ArrayList<>();

    StandinWorld(String name) { this.name = name; }

    void add(StandinEntity entity) {
        entity.dead = false;
        if (!entities.contains(entity)) entities.add(entity);
    }

    /** The first entity of the world of that name. */
    public StandinEntity find(String name) {
        for (Entity entity : entities) if (entity.getName().equals(name)) return (StandinEntity) entity;
        throw new IllegalArgumentException("No entity named " + name);
    }

    @Override
    public String getName() { return name; }

    @Override
    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        StandinEntity entity = type == EntityType.DROPPED_ITEM ? new StandinEntity(this, type, location) : new StandinMob(this, type, location);
        add(entity);
        return entity;
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt((int) Math.floor(location.getX()), (int) Math.floor(location.getY()), location.getBlockZ());
    }

    @Override
    public Block getBlockAt(int x, int y, int z) { return new StandinBlock(this, x, y, z); }

    /** A block is only its place: the stand-in keeps no blocks. */
    record StandinBlock(World world, int x, int y, int z) implements Block {
        @Override
        public Location getLocation() { return new Location(world, x, y, z); }
    }
}
