/*
 * Runs an HTTP GET on requestUrl on whichever thread executes it. A 200 response body is logged
 * with the elapsed time and written through SccConfigMgr.writeConfigFile with finalServerUrl. Any
 * other status sets returnCode[0] to 1 for the caller that shares the array.
 */
package tb.sccengine.scc.core.config;

import app.text.TextBuilders;

import android.content.Context;
import android.util.Log;

import tb.sccengine.scc.net.ConfigHttpClient;
import tb.sccengine.scc.net.HttpResponse;

final class ConfigFetchRunnable implements Runnable {
    public final String requestUrl;
    public final long startTime;
    public final Context context;
    public final String finalServerUrl;
    /**
     * Single-element array shared with the creator so the result can be read after run finishes;
     * only element 0 is written, and only on a non-200 status.
     */
    public final int[] returnCode;

    public ConfigFetchRunnable(String requestUrl, long startTime, Context context, String finalServerUrl, int[] returnCode){
        this.requestUrl=requestUrl;
        this.startTime=startTime;
        this.context=context;
        this.finalServerUrl=finalServerUrl;
        this.returnCode=returnCode;
    }

    @Override
    public final void run() {
        ConfigHttpClient configHttpClient = new ConfigHttpClient();
        HttpResponse httpResponse = configHttpClient.get(requestUrl);

        Log.d("deviceConfig", httpResponse.body + "");
        if (200 == httpResponse.code) {
            String configContent = httpResponse.body;
            // startTime is a System.nanoTime value, so dividing by 1000000 gives milliseconds; for
            // example 250000000 ns elapsed logs 250ms.
            Log.d("deviceConfig", TextBuilders.newBuilderTwoStrings(configContent, "time = ").append((System.nanoTime() - startTime) / 1000000).append("ms").toString());
            SccConfigMgr.writeConfigFile(context, configContent, finalServerUrl);
        } else {
            returnCode[0] = 1;
        }
    }
};
