// Stand-in for the video engine's native side (tb.sccengine), not available here: hears wired headsets plugged in or out; it is never registered here.
package tb.sccengine.scc.util.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeadsetReceiver extends BroadcastReceiver {
    public boolean registered;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
