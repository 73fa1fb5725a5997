/*
 * Wraps an AudioRouteManager for the engine. initialize builds the manager with a proxy that
 * forwards routing events, initializes it and installs the WebRTC recording error callback. start
 * and stop switch route monitoring on and off through the manager's state machine. destroy
 * releases the Bluetooth proxy, the receivers and any pending messages, then clears every
 * reference. Results are integer codes: 0 on success, 8 for a repeated initialize and 6 for
 * destroy without initialize.
 */
package tb.sccengine.scc;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;

import java.util.Set;

import org.webrtc.voiceengine.WebRtcAudioRecord;

import tb.sccengine.scc.util.SccLogger;
import tb.sccengine.scc.util.audio.AudioRouteManager;
import tb.sccengine.scc.util.audio.HeadsetReceiver;
import tb.sccengine.scc.util.audio.BluetoothReceiver;

final class SccAudioDeviceMgrImpl implements SccAudioDeviceMgrKit {
    /**
     * Null before initialize and after destroy. start and the event posting methods dereference
     * it, so they need an initialized manager.
     */
    public AudioRouteManager audioRouteMgr;
    private ISccAudioDevicesEvHandler handler;
    public boolean initialized = false;

    public SccAudioDeviceMgrImpl() {
    }

    /**
     * Static accessor the proxy classes use to reach the handler. It can return null, and those
     * classes check for it.
     */
    public static ISccAudioDevicesEvHandler getHandler(SccAudioDeviceMgrImpl owner) {
        return owner.handler;
    }

    private int initialize(Context context) {
        if (this.initialized) {
            // A second initialize returns 8 and keeps the existing route manager and callback.
            return 8;
        }
        this.audioRouteMgr = new AudioRouteManager(context, new AudioDevicesEvHandlerProxy(this));
        this.audioRouteMgr.initialize();
        WebRtcAudioRecord.setErrorCallback(new AudioRecordErrorCallbackImpl(this));
        this.initialized = true;
        return 0;
    }

    /**
     * Synchronized so that concurrent destroy calls see one consistent initialized flag.
     */
    public final synchronized int destroy() {
        if (!this.initialized) {
            return 6;
        }
        AudioRouteManager routeManager = this.audioRouteMgr;
        SccLogger.info("[ARoute]uninitialize");
        // Teardown errors are logged and do not stop the rest of destroy. The registered flags
        // prevent unregistering a receiver that was never registered, which
        // Context.unregisterReceiver rejects with an exception.
        try {
            BluetoothAdapter adapter = routeManager.bluetoothAdapter;
            if (adapter != null) {
                // profile 1 is the Bluetooth headset profile
                adapter.closeProfileProxy(1, routeManager.bluetoothHeadset);
                routeManager.bluetoothAdapter = null;
            }
            if (routeManager.bluetoothDevice != null) {
                routeManager.bluetoothDevice = null;
            }
            Context context = routeManager.mContext;
            if (context != null) {
                HeadsetReceiver headsetReceiver = routeManager.headsetReceiver;
                if (headsetReceiver != null && headsetReceiver.registered) {
                    context.unregisterReceiver(headsetReceiver);
                    routeManager.headsetReceiver.registered = false;
                }
                BluetoothReceiver bluetoothReceiver = routeManager.bluetoothReceiver;
                if (bluetoothReceiver != null && bluetoothReceiver.registered) {
                    context.unregisterReceiver(bluetoothReceiver);
                    routeManager.bluetoothReceiver.registered = false;
                }
            }
            routeManager.headsetReceiver = null;
            routeManager.bluetoothReceiver = null;
        } catch (Exception e) {
            SccLogger.error("[ARoute]SccAudioRoutingMgr uninitialize fail: " + e);
        }
        // Runs outside the try, so pending route messages are dropped even if the release steps
        // above failed.
        routeManager.handler.removeCallbacksAndMessages(null);
        routeManager.mContext = null;
        routeManager.eventHandler = null;
        this.audioRouteMgr = null;
        // Detaches the WebRTC callback so recorder errors no longer reach this instance.
        WebRtcAudioRecord.setErrorCallback(null);
        // The application handler is cleared too, so setAudioDevicesEvHandler has to be called
        // again after a new initialize.
        this.handler = null;
        this.initialized = false;
        return 0;
    }

    @Override // tb.sccengine.scc.SccAudioDeviceMgrKit
    public final int getPlaybackDevice() {
        return 0;
    }

    @Override // tb.sccengine.scc.SccAudioDeviceMgrKit
    public final void setAudioDevicesEvHandler(ISccAudioDevicesEvHandler handler) {
        this.handler = handler;
    }

    private void setCommunicationMode(boolean communicationMode) {
        // Posts event 10 with 3 for communication mode and 1 otherwise.
        this.audioRouteMgr.postEvent(10, communicationMode ? 3 : 1);
    }

    @Override // tb.sccengine.scc.SccAudioDeviceMgrKit
    public final Set<Integer> getPlaybackDevicesList() {
        return null;
    }

    @Override // tb.sccengine.scc.SccAudioDeviceMgrKit
    public final int setPlaybackDevice(int device) {
        return 5;
    }

    private void setRouteFlag(boolean isPlayRinging) {
        // Posts event 11 with 1 when ringing and 0 otherwise.
        this.audioRouteMgr.postEvent(11, isPlayRinging ? 1 : 0);
    }

    private void setRoutingState(int playoutState) {
        this.audioRouteMgr.postEvent(22, playoutState);
    }

    public final void start() {
        AudioRouteManager routeManager = this.audioRouteMgr;
        // A second start only logs an error, leaving state as it is.
        if (routeManager.monitoring) {
            SccLogger.error("[ARoute]monitor ,has start");
            return;
        }
        // The flag is set before the audio mode is updated, and state 1 is entered last. The mode
        // is logged before and after updateAudioMode so that the change shows in the log.
        routeManager.monitoring = true;
        AudioManager manager = routeManager.getAudioManager();
        SccLogger.info("[ARoute]startMonitoring mode[" + AudioRouteManager.modeToString(manager.getMode())
                + "], mic phone status =" + manager.isMicrophoneMute() + ",mCurrentRouting=" + routeManager.currentRouting);
        routeManager.updateAudioMode();
        SccLogger.info("[ARoute]startMonitoring modify mode[" + AudioRouteManager.modeToString(manager.getMode())
                + "] ");
        routeManager.stateMachine.setState(1);
    }

    private void stop() {
        AudioRouteManager routeManager = this.audioRouteMgr;
        if (!routeManager.monitoring) {
            SccLogger.error("[ARoute]monitor ,has not start");
            return;
        }
        routeManager.monitoring = false;
        // State 2 is entered before the mode is reset, the reverse of the order in start.
        routeManager.stateMachine.setState(2);
        AudioManager manager = routeManager.getAudioManager();
        SccLogger.info("[ARoute]stopMonitoring mode[" + AudioRouteManager.modeToString(manager.getMode()) + "] ");
        // Mode 0 is AudioManager.MODE_NORMAL.
        manager.setMode(0);
        SccLogger.info("[ARoute]stopMonitoring modify mode[" + AudioRouteManager.modeToString(manager.getMode())
                + "] ");
    }
}
