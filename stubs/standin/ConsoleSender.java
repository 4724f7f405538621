/* Stand-in (stubs/): the server model behind the Bukkit API stand-in. The server console as a command sender. */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;

public class ConsoleSender implements ConsoleCommandSender {
    /** What the console was sent, without colour codes. */
    public final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) { messages.add(StandinServer.say("console", message)); }

    @Override
    public boolean hasPermission(String name) { return true; }

    @Override
    public boolean isOp() { return true; }

    @Override
    public String getName() { return "console"; }
}
