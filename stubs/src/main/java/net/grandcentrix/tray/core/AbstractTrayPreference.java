// Stand-in for net.grandcentrix.tray.core.AbstractTrayPreference (Tray preferences library, not served by the registry).
package net.grandcentrix.tray.core;

/**
 * Base of Tray's module preferences.
 */
public abstract class AbstractTrayPreference extends Preferences {

    public AbstractTrayPreference(TrayStorage storage, int version) {
        super(storage, version);
    }
}
