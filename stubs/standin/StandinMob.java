/* Stand-in (stubs/): the server model behind the Bukkit API stand-in. A living entity: health, damage and death. */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class StandinMob extends StandinEntity implements LivingEntity {
    private final List<PotionEffect> effects = new ArrayList<>();
    private double health = 20;
    private double maxHealth = 20;
    /** Set on a protected NPC: its damage is cancelled before the plugin sees it. */
    boolean invulnerable;

    StandinMob(StandinWorld world, EntityType type, Location location) { super(world, type, location); }

    /** Fires EntityDamageEvent; when it is not cancelled the health drops, and at 0 the entity dies. */
    public EntityDamageEvent damage(double amount) {
        EntityDamageEvent event = new EntityDamageEvent(this, amount);
        event.setCancelled(invulnerable);
        if (StandinServer.fire(event).isCancelled()) return event;
        health = Math.max(0, health - amount);
        if (health == 0) die();
        return event;
    }

    /** Fires EntityDeathEvent, leaves what it still drops as dropped items, and is removed. A pig drops pork. */
    private void die() {
        List<ItemStack> drops = new ArrayList<>();
        if (getType() == EntityType.PIG) drops.add(new ItemStack(Material.PORK, 1));
        EntityDeathEvent event = StandinServer.fire(new EntityDeathEvent(this, drops, 1));
        for (ItemStack drop : event.getDrops()) ((StandinEntity) world.spawnEntity(getLocation(), EntityType.DROPPED_ITEM)).item = drop;
        remove();
    }

    @Override
    public double getHealth() { return health; }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
        this.health = health;
    }

    @Override
    public void setMaxHealth(double health) {
        maxHealth = health;
        this.health = Math.min(this.health, health);
    }

    @Override
    public void setAI(boolean ai) {
        // The stand-in has no mob AI.
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) { return effects.add(effect); }

    @Override
    public String toString() {
        boolean invisible = effects.stream().anyMatch(effect -> effect.getType().getName().equals("INVISIBILITY"));
        return super.toString() + " health " + health + (invisible ? " invisible" : "");
    }
}
