/* Stand-in (stubs/): the server model behind the Bukkit API stand-in. The slots of an inventory. */
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandinInventory implements PlayerInventory {
    private final ItemStack[] slots;
    private final String title;
    int heldSlot;

    public StandinInventory(int size, String title) {
        slots = new ItemStack[size];
        this.title = title;
    }

    @Override
    public String getTitle() { return title; }

    @Override
    public ItemStack[] getContents() { return slots.clone(); }

    @Override
    public void setContents(ItemStack[] items) {
        if (items.length > slots.length) throw new IllegalArgumentException("Too many items for " + slots.length + " slots");
        clear();
        System.arraycopy(items, 0, slots, 0, items.length);
    }

    @Override
    public void clear() { Arrays.fill(slots, null); }

    /**
     * Each item goes whole into the first empty slot in this stub, unlike Bukkit, which first tops
     * up partial stacks of a similar item and splits amounts above the maximum stack size.
     */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int free = Arrays.asList(slots).indexOf(null);
            if (free < 0) left.put(i, items[i]);
            else slots[free] = items[i];
        }
        return left;
    }

    @Override
    public boolean contains(ItemStack item) { return Arrays.asList(slots).contains(item); }

    @Override
    public void setItem(int index, ItemStack item) { slots[index] = item; }

    @Override
    public ItemStack getItem(int index) { return slots[index]; }

    @Override
    public ItemStack getItemInMainHand() { return slots[heldSlot] == null ? new ItemStack(Material.AIR, 0) : slots[heldSlot]; }

    /** The title and each filled slot: its number, item, amount and display name. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("\"" + title + "\":");
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) continue;
            String name = slots[i].getItemMeta().getDisplayName();
            text.append(" ").append(i).append("=").append(slots[i].getType()).append("x").append(slots[i].getAmount());
            if (name != null) text.append(" \"").append(StandinServer.plain(name)).append("\"");
        }
        return text.toString();
    }
}
