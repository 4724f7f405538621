/* Stand-in (stubs/): the start of the server stand-in. It loads the plugin named in plugin.yml, enables it,
   plays the typed lines of players and the console until "stop" or the end of input, and disables it. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Each typed line is split on whitespace, and its first word picks the action; the second word
 * usually names a player or an entity. A line that fails is reported on the console and does not
 * stop the loop.
 */
public class Console {
    public final StandinServer server;
    public final JavaPlugin plugin;

    /** Loads the plugin into the server and enables it, with its data folder at plugins/NAME/ under the folder. */
    public Console(StandinServer server, File folder) throws ReflectiveOperationException {
        this.server = server;
        PluginDescriptionFile description = new PluginDescriptionFile(Console.class.getClassLoader().getResourceAsStream("plugin.yml"));
        for (String name : description.getCommands().keySet()) server.commands.put(name, new PluginCommand(name));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(folder, "plugins/" + description.getName()));
        plugin.onEnable();
    }

    public void stop() { plugin.onDisable(); }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new StandinServer(), new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) console.run(line);
        }
        console.stop();
    }

    /** Plays one line; see the README for the lines. */
    public void run(String line) {
        System.out.println("> " + line.trim());
        String[] words = line.trim().split("\\s+");
        try {
            play(words);
        } catch (RuntimeException e) {
            StandinServer.say("console", "Cannot run \"" + line.trim() + "\": " + e);
            if (!(e instanceof IllegalArgumentException || e instanceof IndexOutOfBoundsException)) e.printStackTrace(System.out);
        }
    }

    private void play(String[] words) {
        StandinPlayer player = words.length > 1 ? server.players.get(words[1]) : null;
        switch (words[0]) {
            case "join" -> server.join(words[1], words.length > 4 ? at(words, 2) : null);
            case "tick" -> server.tick(words.length > 1 ? Long.parseLong(words[1]) : 1);
            case "list" -> server.world.getEntities().forEach(System.out::println);
            case "damage" -> {
                StandinMob target = (StandinMob) server.world.find(words[1]);
                cancelled(words[1], "damage", target.damage(Double.parseDouble(words[2])));
            }
            case "target" -> cancelled(words[1], "target",
                    StandinServer.fire(new EntityTargetLivingEntityEvent((LivingEntity) server.world.find(words[1]))));
            case "do" -> {
                CommandSender sender = words[1].equals("console") ? server.console : online(words[1]);
                PluginCommand command = server.getPluginCommand(words[2]);
                if (command == null) throw new IllegalArgumentException("Unknown command " + words[2]);
                command.getExecutor().onCommand(sender, command, words[2], Arrays.copyOfRange(words, 3, words.length));
            }
            default -> {
                if (player == null) throw new IllegalArgumentException("No player " + (words.length > 1 ? words[1] : ""));
                play(player, words);
            }
        }
    }

    private void play(StandinPlayer player, String[] words) {
        switch (words[0]) {
            case "op" -> player.op = true;
            case "gamemode" -> player.gameMode = GameMode.valueOf(words[2].toUpperCase());
            case "give" -> player.inventory.addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
            case "hold" -> player.inventory.heldSlot = Integer.parseInt(words[2]);
            case "inv" -> System.out.println(player.getName() + " has " + player.inventory);
            default -> play(online(player.getName()), words[0], words);
        }
    }

    /** The lines of a player who must be online. */
    private void play(StandinPlayer player, String action, String[] words) {
        switch (action) {
            case "quit" -> server.quit(player);
            case "sneak" -> player.leaveVehicle();
            case "move" -> {
                if (!cancelled(player.getName(), action, StandinServer.fire(new PlayerMoveEvent(player)))) player.teleport(at(words, 2));
            }
            case "hit" -> cancelled(player.getName(), action,
                    StandinServer.fire(new BlockDamageEvent(player, block(words), player.inventory.getItemInMainHand())));
            case "break" -> cancelled(player.getName(), action, StandinServer.fire(new BlockBreakEvent(block(words), player)));
            case "place" -> cancelled(player.getName(), action, StandinServer.fire(new BlockPlaceEvent(player)));
            case "use" -> cancelled(player.getName(), action,
                    StandinServer.fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(words))));
            case "interact" -> StandinServer.fire(new PlayerInteractEntityEvent(player, server.world.find(words[2])));
            case "click" -> {
                if (player.view == null) throw new IllegalArgumentException(player.getName() + " has no inventory open");
                cancelled(player.getName(), action, StandinServer.fire(new InventoryClickEvent(player.view, Integer.parseInt(words[2]))));
            }
            case "drop" -> {
                ItemStack held = player.inventory.getItemInMainHand();
                if (held.getType() == Material.AIR) throw new IllegalArgumentException(player.getName() + " holds nothing");
                if (!cancelled(player.getName(), action, StandinServer.fire(new PlayerDropItemEvent(player)))) {
                    player.inventory.setItem(player.inventory.heldSlot, null);
                    ((StandinEntity) server.world.spawnEntity(player.getLocation(), EntityType.DROPPED_ITEM)).item = held;
                }
            }
            case "pickup" -> {
                StandinEntity item = (StandinEntity) server.world.getEntities().stream().filter(e -> e.getType() == EntityType.DROPPED_ITEM)
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("No item lies in the world"));
                if (!cancelled(player.getName(), action, StandinServer.fire(new EntityPickupItemEvent(player)))) {
                    player.inventory.addItem(item.item);
                    item.remove();
                }
            }
            default -> throw new IllegalArgumentException("Unknown line " + action);
        }
    }

    private StandinPlayer online(String name) {
        StandinPlayer player = server.players.get(name);
        if (player == null || !player.isOnline()) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private boolean cancelled(String who, String action, Cancellable event) {
        if (event.isCancelled()) System.out.println("[" + who + "] " + action + " cancelled");
        return event.isCancelled();
    }

    private Location at(String[] words, int from) {
        return new Location(server.world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
    }

    private Block block(String[] words) { return server.world.getBlockAt(at(words, 2)); }
}
