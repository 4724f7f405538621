/* Stand-in (stubs/): the server model behind the Bukkit API stand-in. One world, its players, the plugin's
   listeners, commands and tasks. No rendering, physics, networking, world storage or mob AI. */
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class StandinServer implements Server, PluginManager, BukkitScheduler {
    public final StandinWorld world = new StandinWorld("world");
    public final Npcs npcs = new Npcs(this);
    public final ConsoleSender console = new ConsoleSender();
    /** Every player who ever joined, by name; the server keeps them (and their items) while offline. */
    public final Map<String, StandinPlayer> players = new LinkedHashMap<>();
    final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private record Handler(Listener listener, Method method) {}

    private static final class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    public StandinServer() { Bukkit.setServer(this); }

    /** The text without its colour codes. */
    static String plain(String text) { return text.replaceAll("\u00a7.", ""); }

    /** Prints a line the receiver is sent, without its colour codes. */
    static String say(String receiver, String message) {
        System.out.println("[" + receiver + "] " + plain(message));
        return plain(message);
    }

    static <T extends Event> T fire(T event) {
        Bukkit.getServer().getPluginManager().callEvent(event);
        return event;
    }

    public StandinPlayer join(String name, Location location) {
        StandinPlayer player = players.computeIfAbsent(name, n -> new StandinPlayer(world, n, new Location(world, 0.5, 64, 0.5)));
        if (location != null) player.teleport(location);
        player.online = true;
        world.add(player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** The quit event, then the player leaves its vehicle and goes offline. */
    public void quit(StandinPlayer player) {
        callEvent(new PlayerQuitEvent(player));
        player.leaveVehicle();
        player.online = false;
        world.entities.remove(player);
    }

    /** Runs the tasks that are due on each of the next ticks. */
    public void tick(long count) {
        for (long i = 0; i < count; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.next <= currentTick) {
                    task.next = currentTick + task.period;
                    task.runnable.run();
                }
            }
        }
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + Math.max(1, delay), Math.max(1, period)));
        return tasks.size();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(new Handler(listener, method));
        }
    }

    /** Hands the event to each handler that takes it; one that throws is reported and the others still run. */
    @Override
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException e) {
                System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.listener().getClass().getName());
                e.getCause().printStackTrace(System.out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public List<World> getWorlds() { return List.of(world); }

    @Override
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    @Override
    public PluginManager getPluginManager() { return this; }

    @Override
    public BukkitScheduler getScheduler() { return this; }

    @Override
    public Collection<? extends Player> getOnlinePlayers() { return players.values().stream().filter(Player::isOnline).toList(); }

    @Override
    public ConsoleCommandSender getConsoleSender() { return console; }

    @Override
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
}
