// Stand-in for net.grandcentrix.tray.TrayPreferences (Tray preferences library, not served by the registry).
package net.grandcentrix.tray;

import android.content.Context;

import net.grandcentrix.tray.core.AbstractTrayPreference;
import net.grandcentrix.tray.core.TrayStorage;

/**
 * A named module of preferences stored on the app's SharedPreferences (file name = module).
 */
public class TrayPreferences extends AbstractTrayPreference {

    public TrayPreferences(Context context, String module, int version) {
        super(new TrayStorage(context.getApplicationContext() != null ? context.getApplicationContext() : context, module), version);
    }
}
