package c.a.b;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the download engine's extras (not served by any registry here): text values by
 * key, read back as text, boolean or int with a default for a missing or unreadable value.
 */
public class f {

    private final Map<String, String> values = new HashMap<>();

    /** Keeps the value as text; a null value is left out. */
    public f put(String key, Object value) {
        if (value != null) {
            values.put(key, String.valueOf(value));
        }
        return this;
    }

    public String e(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean a(String key, boolean defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int b(String key, int defaultValue) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
