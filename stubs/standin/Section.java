/* Stand-in (stubs/): the server model behind the Bukkit API stand-in. A configuration section kept in memory. */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/** Keys are plain names (no dotted paths); a key this section lacks is read from its defaults. */
public class Section implements ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private Section defaults;

    public void setDefaults(Section defaults) { this.defaults = defaults; }

    public Object get(String key) {
        Object value = values.get(key);
        return value == null && defaults != null ? defaults.get(key) : value;
    }

    @Override
    public int getInt(String key) { return (int) getLong(key); }

    @Override
    public long getLong(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    @Override
    public boolean getBoolean(String key) { return Boolean.TRUE.equals(get(key)); }

    @Override
    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    @Override
    public void set(String key, Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    @Override
    public ConfigurationSection createSection(String key) {
        Section section = new Section();
        values.put(key, section);
        return section;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String key) {
        Object value = get(key);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public void copyDefaults() {
        if (defaults != null) defaults.values.forEach(values::putIfAbsent);
    }

    /** Replaces what the section held by a map read from YAML; nested maps become sections. */
    protected void fill(Map<?, ?> map) {
        values.clear();
        map.forEach((key, value) -> {
            if (value instanceof Map) ((Section) createSection(key.toString())).fill((Map<?, ?>) value);
            else values.put(key.toString(), value);
        });
    }

    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key, value instanceof Section ? ((Section) value).toMap() : value));
        return map;
    }
}
