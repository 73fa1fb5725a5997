// Stand-in for the video engine's native side (tb.sccengine), not available here: keeps the device config fetched from each engine server in the app's files.
package tb.sccengine.scc.core.config;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * One config file per server, named after the server address.
 */
public final class SccConfigMgr {

    private SccConfigMgr() {
    }

    public static File configFile(Context context, String serverUrl) {
        String name = "scc_config_" + Integer.toHexString(String.valueOf(serverUrl).hashCode()) + ".json";
        return new File(context.getFilesDir(), name);
    }

    /**
     * Replaces the server's config file with content. Returns false when it cannot be written.
     */
    public static boolean writeConfigFile(Context context, String content, String serverUrl) {
        if (context == null || content == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(configFile(context, serverUrl));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
