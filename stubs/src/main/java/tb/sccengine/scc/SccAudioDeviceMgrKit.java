// Stand-in for the video engine's native side (tb.sccengine), not available here: the audio output devices; none are driven here.
package tb.sccengine.scc;

import java.util.Set;

public interface SccAudioDeviceMgrKit {
    int getPlaybackDevice();

    Set<Integer> getPlaybackDevicesList();

    int setPlaybackDevice(int device);

    void setAudioDevicesEvHandler(ISccAudioDevicesEvHandler handler);
}
