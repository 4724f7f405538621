/* Stand-in (stubs/): the server model behind the Bukkit API stand-in. An entity: its place, name and riding,
   kept both ways (vehicle and passengers). A dropped item is an entity that holds an item. */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.spigotmc.event.entity.EntityDismountEvent;

public class StandinEntity implements Entity {
    final StandinWorld world;
    private final EntityType type;
    private final UUID uniqueId = UUID.randomUUID();
    private final List<Entity> passengers = new ArrayList<>();
    private Location location;
    private String customName;
    private StandinEntity vehicle;
    boolean dead;
    /** What a dropped item holds. */
    ItemStack item;

    StandinEntity(StandinWorld world, EntityType type, Location location) {
        this.world = world;
        this.type = type;
        teleport(location);
    }

    void teleport(Location to) { location = new Location(world, to.getX(), to.getY(), to.getZ()); }

    /** Gets off the vehicle, which fires EntityDismountEvent. */
    public void leaveVehicle() {
        if (vehicle == null) return;
        StandinEntity left = vehicle;
        left.passengers.remove(this);
        vehicle = null;
        StandinServer.fire(new EntityDismountEvent(this, left));
    }

    @Override
    public String getName() {
        return customName != null ? customName : type.name().charAt(0) + type.name().substring(1).toLowerCase();
    }

    @Override
    public EntityType getType() { return type; }

    @Override
    public Location getLocation() { return new Location(world, location.getX(), location.getY(), location.getZ()); }

    @Override
    public World getWorld() { return world; }

    @Override
    public UUID getUniqueId() { return uniqueId; }

    @Override
    public Entity getVehicle() { return vehicle; }

    @Override
    public boolean isInsideVehicle() { return vehicle != null; }

    @Override
    public Entity getPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }

    /** Drops the riders it has, then takes the new one off its own vehicle and on. */
    @Override
    public boolean setPassenger(Entity passenger) {
        for (Entity rider : getPassengers()) ((StandinEntity) rider).leaveVehicle();
        if (passenger != null) {
            StandinEntity rider = (StandinEntity) passenger;
            rider.leaveVehicle();
            rider.vehicle = this;
            passengers.add(rider);
        }
        return true;
    }

    @Override
    public List<Entity> getPassengers() { return new ArrayList<>(passengers); }

    /** A removed entity is dead, drops its riders and leaves its vehicle. */
    @Override
    public void remove() {
        dead = true;
        setPassenger(null);
        leaveVehicle();
        world.entities.remove(this);
    }

    @Override
    public boolean isDead() { return dead; }

    @Override
    public void setSilent(boolean flag) {
        // The stand-in makes no sound.
    }

    @Override
    public void setCustomName(String name) { customName = name; }

    @Override
    public void setCustomNameVisible(boolean flag) {
        // The stand-in shows no name tags.
    }

    @Override
    public String toString() {
        return type + " " + getName() + " at " + location.getX() + " " + location.getY() + " " + location.getZ()
                + (item != null ? " holding " + item.getType() + " x" + item.getAmount() : "")
                + (vehicle != null ? " riding " + vehicle.getName() : "");
    }
}
