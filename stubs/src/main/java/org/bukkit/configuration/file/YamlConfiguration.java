// Stand-in for the Bukkit/Spigot server API.
package org.bukkit.configuration.file;

public class YamlConfiguration extends FileConfiguration {
}
