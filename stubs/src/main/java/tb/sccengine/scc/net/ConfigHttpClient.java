// Stand-in for the video engine's native side (tb.sccengine), not available here: fetches the engine's device config from its server with a plain HTTP GET.
package tb.sccengine.scc.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GETs a URL and returns status and body. A failed connection gives code 0 and a null body.
 */
public class ConfigHttpClient {
    private static final int TIMEOUT_MS = 10000;

    public ConfigHttpClient() {
    }

    public HttpResponse get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(code, in == null ? null : readAll(in));
        } catch (IOException | IllegalArgumentException e) {
            return new HttpResponse(0, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
