// Stand-in for net.grandcentrix.tray.core.ItemNotFoundException (Tray preferences library, not served by the registry).
package net.grandcentrix.tray.core;

/**
 * Thrown when a key has no stored value.
 */
public class ItemNotFoundException extends Exception {

    public ItemNotFoundException(String message) {
        super(message);
    }
}
