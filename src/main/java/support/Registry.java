/*
 * DEFAULT is a process-wide map from Key to OptionEntry; ConcurrentHashMap allows concurrent adds
 * and rejects null keys or values.
 */
package support;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import model.Key;

public final class Registry {
    public static final Registry DEFAULT = new Registry();

    public final Map<Key, OptionEntry> entries = new ConcurrentHashMap<>();
}
