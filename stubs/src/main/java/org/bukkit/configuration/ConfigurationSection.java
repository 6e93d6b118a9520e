// Stand-in for the Bukkit/Spigot server API: values read by dotted paths such as "games.word.timer".
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ConfigurationSection {

    protected Map<String, Object> map = new LinkedHashMap<>();

    private Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }

    /**
     * A missing path gives a section holding a null map, where Bukkit gives null.
     */
    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        final ConfigurationSection section = new ConfigurationSection();
        section.map = (Map<String, Object>) get(path);
        return section;
    }

    /**
     * Ignores deep, unlike Bukkit.
     */
    public Map<String, Object> getValues(boolean deep) {
        return map;
    }
}
