// Stand-in for the Bukkit/Spigot server API: prints all that players and the console would see.
package org.bukkit;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    final PrintStream out;
    final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final ConsoleCommandSender console;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public Server(PrintStream out) {
        this.out = out;
        console = new ConsoleCommandSender(out);
    }

    public class Spigot {

        // As JSON, so that the hover text shows.
        public void broadcast(BaseComponent component) {
            out.println(ComponentSerializer.toString(component));
        }
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public void broadcastMessage(String message) {
        out.println(message);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Any name makes a player here, while Bukkit gives null for one not online.
     */
    Player getPlayer(String name) {
        return players.computeIfAbsent(name, key -> new Player(key, out));
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        final String[] words = commandLine.split(" ");
        final PluginCommand command = getPluginCommand(words[0]);
        // A command no plug-in registered, such as give, is only printed after "> ", whereas
        // Bukkit runs the server's own commands.
        if (command == null) {
            out.println("> " + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
