// Stand-in for the Bukkit/Spigot server API.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean isOp();

    boolean hasPermission(String permission);
}
