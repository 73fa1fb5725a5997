// Stand-in for the video engine's native side (tb.sccengine), not available here: hears Bluetooth headsets connect or leave; it is never registered here.
package tb.sccengine.scc.util.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothReceiver extends BroadcastReceiver {
    public boolean registered;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
