// Stand-in for net.grandcentrix.tray.core.Preferences (Tray preferences library, not served by the registry).
package net.grandcentrix.tray.core;

/**
 * A preference store over one TrayStorage. The short names a(), d() and the field b are the names
 * the app's callers use for Tray's isVersionChangeChecked(), put() and storage.
 */
public abstract class Preferences {

    public final TrayStorage b;

    public final int version;

    public Preferences(TrayStorage storage, int version) {
        this.b = storage;
        this.version = version;
    }

    /**
     * Whether the store is ready for writes: always, as the app's one store has no version
     * migration (it keeps version 1).
     */
    public boolean a() {
        return true;
    }

    public boolean d(String key, String value) {
        return b.put(key, value);
    }

    public boolean d(String key, boolean value) {
        return b.put(key, value);
    }

    public boolean d(String key, long value) {
        return b.put(key, value);
    }

    public String getString(String key) throws ItemNotFoundException {
        String value = b.get(key);
        if (value == null) {
            throw new ItemNotFoundException("Value for Key <" + key + "> not found");
        }
        return value;
    }

    /**
     * Reads a long; e() is the name the callers use for Tray's getLong(). A stored text that is
     * not a number counts as not found.
     */
    public long e(String key) throws ItemNotFoundException {
        String value = getString(key);
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new ItemNotFoundException("Value for Key <" + key + "> is not a long: " + value);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(module=" + b.module + ", version=" + version + ")";
    }
}
