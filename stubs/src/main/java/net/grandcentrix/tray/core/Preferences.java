// Stand-in for net.grandcentrix.tray.core.Preferences (Tray preferences library, not served by the registry).
package net.grandcentrix.tray.core;

/**
 * A preference store over one TrayStorage.
 */
public abstract class Preferences {

    public final TrayStorage mStorage;

    public final int version;

    public Preferences(TrayStorage storage, int version) {
        this.mStorage = storage;
        this.version = version;
    }

    /**
     * Whether the store is ready for writes: always, as the app's one store has no version
     * migration (it keeps version 1).
     */
    public boolean isVersionChangeChecked() {
        return true;
    }

    public boolean put(String key, String value) {
        return mStorage.put(key, value);
    }

    public boolean put(String key, boolean value) {
        return mStorage.put(key, value);
    }

    public boolean put(String key, long value) {
        return mStorage.put(key, value);
    }

    public String getString(String key) throws ItemNotFoundException {
        String value = mStorage.get(key);
        if (value == null) {
            throw new ItemNotFoundException("Value for Key <" + key + "> not found");
        }
        return value;
    }

    /**
     * Reads a long. A stored text that is not a number counts as not found.
     */
    public long getLong(String key) throws ItemNotFoundException {
        String value = getString(key);
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new ItemNotFoundException("Value for Key <" + key + "> is not a long: " + value);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(module=" + mStorage.module + ", version=" + version + ")";
    }
}
