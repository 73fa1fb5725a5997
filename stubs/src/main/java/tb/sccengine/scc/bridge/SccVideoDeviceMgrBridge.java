// Stand-in for the video engine's native side (tb.sccengine), not available here: the calls into the native engine for cameras; there are no cameras here.
package tb.sccengine.scc.bridge;

/**
 * No camera is present: the count is 0 and lookups of a device answer 3 (not found).
 */
public class SccVideoDeviceMgrBridge {

    public SccVideoDeviceMgrBridge() {
    }

    public int getDevicesCount() {
        return 0;
    }

    public int getDeviceInfo(int index, StringBuffer name, StringBuffer deviceId) {
        return 3;
    }

    public int getDevice(StringBuffer deviceId, String sourceId) {
        return 3;
    }

    public int setDevice(String sourceId, String deviceId) {
        return 3;
    }

    public int setDeviceForExternalCapturer(long capturerHandle, String sourceId) {
        return 0;
    }
}
