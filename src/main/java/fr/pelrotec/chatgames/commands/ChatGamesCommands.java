/*
 * Handles /chatgames: "reload" as the single argument reloads the plugin when sent by the console
 * or by a player who is op or holds chatgames.admin.
 */
package fr.pelrotec.chatgames.commands;

import fr.pelrotec.chatgames.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class ChatGamesCommands implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("chatgames")) {
            // Senders that are neither players nor the console, such as command blocks, get the
            // permission error.
            if ((sender instanceof Player && (sender.isOp() || sender.hasPermission("chatgames.admin"))) || sender instanceof ConsoleCommandSender) {
                // An allowed sender with other arguments falls through to false.
                if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                    Main.reloadPlugin();
                    return true;
                }
            } else {
                // The lang message's & codes are turned into section signs before sending.
                sender.sendMessage(Main.getPrefix() + Main.getLangConfig().getString("permission-error").replaceAll("&", "§"));
            }
        }
        // Returning false makes Bukkit also print the command's usage.
        return false;
    }
}
