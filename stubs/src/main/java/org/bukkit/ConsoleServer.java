// Stand-in for a Bukkit/Spigot server, not a server: runs the jars in plugins/ from a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

    private static final Pattern CHAT = Pattern.compile("(\\w+): (.*)");

    private final Server server;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private volatile boolean running = true;

    @SuppressWarnings("unchecked")
    public ConsoleServer(File folder, PrintStream out) throws Exception {
        server = new Server(out);
        Bukkit.setServer(server);
        final File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars) {
            final URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
            final Map<String, Object> description;
            try (InputStream in = loader.findResource("plugin.yml").openStream()) {
                description = new Yaml().load(in);
            }
            // Only main, name and each command's usage are read from plugin.yml, while Bukkit also
            // reads fields such as version, aliases and permissions.
            final Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of());
            commands.forEach((name, command) -> server.commands.put(name.toLowerCase(), new PluginCommand(name, command == null ? null : command.get("usage"))));
            final JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
            plugin.init(server, new File(folder, "plugins/" + description.get("name")));
            // Plugins are enabled in the order listFiles gives, without Bukkit's ordering by
            // declared dependencies.
            plugin.onEnable();
            plugins.add(plugin);
        }
    }

    // Chat reaches the listeners on this thread; the rest waits for the main thread.
    public void line(String line) {
        final Matcher chat = CHAT.matcher(line);
        if (chat.matches() && !chat.group(2).startsWith("/")) {
            server.getPluginManager().callEvent(new AsyncPlayerChatEvent(server.getPlayer(chat.group(1)), chat.group(2)));
            server.out.println("<" + chat.group(1) + "> " + chat.group(2));
        } else {
            server.getScheduler().runTaskLater(null, () -> run(line, chat), 0);
        }
    }

    private void run(String line, Matcher chat) {
        if (chat.matches()) {
            server.dispatchCommand(server.getPlayer(chat.group(1)), chat.group(2).substring(1));
        } else if (line.startsWith("op ")) {
            server.getPlayer(line.substring(3)).setOp(true);
        } else if (line.equals("stop")) {
            running = false;
        } else if (!line.isBlank()) {
            server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    public void tick() {
        server.getScheduler().tick();
    }

    public static void main(String[] args) throws Exception {
        final ConsoleServer console = new ConsoleServer(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        final Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(console::line);
            console.line("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (console.running) {
            console.tick();
            Thread.sleep(50);
        }
        console.plugins.forEach(JavaPlugin::onDisable);
    }
}
