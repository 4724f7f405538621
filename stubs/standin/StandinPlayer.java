/* Stand-in (stubs/): the server model behind the Bukkit API stand-in. A player, online or not; a spawned
   player NPC is one that is not online. Operators hold every permission, other players none. */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class StandinPlayer extends StandinMob implements Player {
    private final String name;
    final StandinInventory inventory = new StandinInventory(36, "Player");
    /** What the player was sent (titles too), without colour codes. */
    public final List<String> messages = new ArrayList<>();
    boolean online;
    boolean op;
    GameMode gameMode = GameMode.SURVIVAL;
    /** The inventory view the player has open, null when none. */
    public InventoryView view;

    StandinPlayer(StandinWorld world, String name, Location location) {
        super(world, EntityType.PLAYER, location);
        this.name = name;
    }

    @Override
    public String getName() { return name; }

    @Override
    public void sendMessage(String message) { messages.add(StandinServer.say(name, message)); }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("title: " + title + " / " + subtitle);
    }

    @Override
    public boolean hasPermission(String permission) { return op; }

    @Override
    public boolean isOp() { return op; }

    @Override
    public boolean isOnline() { return online; }

    @Override
    public GameMode getGameMode() { return gameMode; }

    @Override
    public StandinInventory getInventory() { return inventory; }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        StandinServer.say(name, "sees " + inventory);
        view = new InventoryView() {
            @Override
            public Inventory getTopInventory() { return inventory; }

            @Override
            public HumanEntity getPlayer() { return StandinPlayer.this; }
        };
        return view;
    }

    @Override
    public void closeInventory() {
        if (view != null) StandinServer.say(name, "closes " + view.getTopInventory().getTitle());
        view = null;
    }
}
