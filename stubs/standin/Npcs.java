/* Stand-in (stubs/): the server model behind the Citizens API stand-in. The NPC registry; a spawned NPC is a
   player entity of its name that is not online, and spawning fires NPCSpawnEvent. */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.citizensnpcs.api.event.NPCSpawnEvent;
import net.citizensnpcs.api.npc.MetadataStore;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

/**
 * Here createNPC ignores its entity type and spawn always makes a player entity, unlike Citizens,
 * which makes an NPC of the type it is given.
 */
public class Npcs implements NPCRegistry {
    private final StandinServer server;
    /** Every NPC created and not deregistered. */
    public final List<NPC> registered = new ArrayList<>();

    Npcs(StandinServer server) { this.server = server; }

    @Override
    public NPC createNPC(EntityType type, String name) {
        NPC npc = new Npc(name);
        registered.add(npc);
        return npc;
    }

    @Override
    public void deregister(NPC npc) {
        npc.despawn();
        registered.remove(npc);
    }

    private class Npc implements NPC, MetadataStore {
        private final String name;
        private final Map<String, Object> data = new HashMap<>();
        private StandinPlayer entity;
        private boolean isProtected = true;

        Npc(String name) { this.name = name; }

        @Override
        public MetadataStore data() { return this; }

        @Override
        public StandinPlayer getEntity() { return entity; }

        @Override
        public String getName() { return name; }

        @Override
        public boolean spawn(Location location) {
            if (entity != null) return false;
            entity = new StandinPlayer(server.world, name, location);
            entity.invulnerable = isProtected;
            server.world.add(entity);
            server.callEvent(new NPCSpawnEvent(this));
            return true;
        }

        @Override
        public boolean despawn() {
            if (entity == null) return false;
            entity.remove();
            entity = null;
            return true;
        }

        @Override
        public void setFlyable(boolean flyable) {
            // The stand-in has no physics.
        }

        @Override
        public void setProtected(boolean isProtected) {
            this.isProtected = isProtected;
            if (entity != null) entity.invulnerable = isProtected;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T get(String key) { return (T) data.get(key); }

        @Override
        public boolean has(String key) { return data.containsKey(key); }

        @Override
        public void set(String key, Object value) { data.put(key, value); }
    }
}
