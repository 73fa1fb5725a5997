// Stand-in for the video engine's native side (tb.sccengine), not available here: picks the audio route (earpiece, speaker, headset, Bluetooth); here it only keeps its state and changes no route.
package tb.sccengine.scc.util.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import tb.sccengine.scc.ISccAudioDevicesEvHandler;

/**
 * The audio router's state. Events posted to it are accepted and change nothing.
 */
public class AudioRouteManager {
    public Context mContext;
    public ISccAudioDevicesEvHandler eventHandler;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final StateMachine stateMachine = new StateMachine();
    public boolean monitoring;
    public int currentRouting;
    public HeadsetReceiver headsetReceiver;
    public BluetoothReceiver bluetoothReceiver;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice bluetoothDevice;
    public BluetoothHeadset bluetoothHeadset;

    /**
     * The router's state: 1 monitoring, 2 stopped.
     */
    public static final class StateMachine {
        public int state;

        public void setState(int state) {
            this.state = state;
        }
    }

    public AudioRouteManager(Context context, ISccAudioDevicesEvHandler eventHandler) {
        this.mContext = context;
        this.eventHandler = eventHandler;
    }

    public static String modeToString(int mode) {
        switch (mode) {
            case AudioManager.MODE_NORMAL:
                return "MODE_NORMAL";
            case AudioManager.MODE_RINGTONE:
                return "MODE_RINGTONE";
            case AudioManager.MODE_IN_CALL:
                return "MODE_IN_CALL";
            case AudioManager.MODE_IN_COMMUNICATION:
                return "MODE_IN_COMMUNICATION";
            default:
                return "MODE_INVALID";
        }
    }

    public void initialize() {
    }

    public AudioManager getAudioManager() {
        return (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void updateAudioMode() {
    }

    public void postEvent(int event, int value) {
    }
}
