/* Stand-in (stubs/): the server model behind the Bukkit API stand-in. An item's display name, lore and flags. */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.meta.ItemMeta;

public class StandinItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private boolean unbreakable;

    public StandinItemMeta copy() {
        StandinItemMeta copy = new StandinItemMeta();
        copy.displayName = displayName;
        copy.lore = lore == null ? null : new ArrayList<>(lore);
        copy.unbreakable = unbreakable;
        return copy;
    }

    @Override
    public String getDisplayName() { return displayName; }

    @Override
    public void setDisplayName(String name) { displayName = name; }

    @Override
    public boolean hasLore() { return lore != null && !lore.isEmpty(); }

    @Override
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    @Override
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    @Override
    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }

    /**
     * Equality here looks only at the display name, lore and unbreakable flag, unlike Bukkit's
     * item meta, which also compares its other fields, such as enchantments.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StandinItemMeta)) return false;
        StandinItemMeta other = (StandinItemMeta) o;
        return Objects.equals(displayName, other.displayName) && Objects.equals(getLore(), other.getLore())
                && unbreakable == other.unbreakable;
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, lore); }
}
