// Stand-in for the video engine's native side (tb.sccengine), not available here: the cameras and external video capturers; there are none here.
package tb.sccengine.scc;

import tb.sccengine.scc.capture.ISccVideoExtCapturer;

public interface SccVideoDeviceMgrKit {
    ISccVideoExtCapturer createVideoExternalCapturer();

    int destroyVideoExternalCapturer(ISccVideoExtCapturer capturer);

    int getDevicesCount();

    int getDeviceInfo(int index, StringBuffer name, StringBuffer deviceId);

    int getDevice(StringBuffer deviceId, String sourceId);

    int setDevice(String sourceId, String deviceId);

    int setDevice(ISccVideoExtCapturer capturer, String sourceId);
}
