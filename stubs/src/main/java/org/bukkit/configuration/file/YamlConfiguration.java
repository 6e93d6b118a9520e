// Stand-in for the Bukkit/Spigot server API: a configuration written in YAML.
package org.bukkit.configuration.file;

public class YamlConfiguration extends FileConfiguration {
}
