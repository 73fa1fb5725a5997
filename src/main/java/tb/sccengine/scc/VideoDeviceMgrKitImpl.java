/*
 * Manages video devices and external capturers for the engine: device queries and selection go to
 * a native bridge, while created external capturers are kept in a list so they can be destroyed
 * one at a time or all together. Calls are refused until the initialized flag is set, mostly
 * returning 6, while creation returns null and the device count returns 0. Every public call
 * except destroy first runs SccCallGuard.checkCall.
 */
package tb.sccengine.scc;

import java.util.ArrayList;
import java.util.List;

import tb.sccengine.scc.bridge.SccVideoDeviceMgrBridge;
import tb.sccengine.scc.capture.ISccVideoExtCapturer;
import tb.sccengine.scc.util.SccCallGuard;
import tb.sccengine.scc.util.SccLogger;

final class VideoDeviceMgrKitImpl implements SccVideoDeviceMgrKit {

	private SccVideoDeviceMgrBridge bridge = new SccVideoDeviceMgrBridge();
	public boolean initialized;
	public List<ISccVideoExtCapturer> capturers = new ArrayList<ISccVideoExtCapturer>();

	public VideoDeviceMgrKitImpl()
	{
		this.initialized = false;
	}
	
	@Override
	public final ISccVideoExtCapturer createVideoExternalCapturer() {
		SccCallGuard.checkCall();
		if (!initialized) {
			return null;
		}

		SccVideoExtCapturerImpl ec = new SccVideoExtCapturerImpl();
		// New capturers are marked ready and tracked so destroy can release them later.
		ec.ready = true;
		this.capturers.add(ec);
		
		return ec;
	}

	public synchronized int destroy() {
		if (!this.initialized) {
			return 6;
		}
		
		// Every tracked capturer is destroyed before the list is cleared and the kit marked
		// uninitialized.
		for(ISccVideoExtCapturer _capturer : this.capturers)
		{
			SccVideoExtCapturerImpl capturer = (SccVideoExtCapturerImpl)_capturer;
			capturer.destroy();
		}
		
		this.capturers.clear();
		this.initialized = false;
		return 0;
	}

	@Override
	public int destroyVideoExternalCapturer(ISccVideoExtCapturer capturer) {
		SccCallGuard.checkCall();
		
		if (!this.initialized) {
			return 6;
		}
		
		if(capturer == null)
		{
			return 3;
		}
		
		// Matching is by identity; the return right after removal ends the loop, so the list is
		// not iterated after being changed. A capturer not in the list yields 3.
		for(ISccVideoExtCapturer _capturer : this.capturers)
		{
			if(_capturer == capturer) {
				SccVideoExtCapturerImpl capturerLocal = (SccVideoExtCapturerImpl)capturer;
				capturerLocal.destroy();
				this.capturers.remove(_capturer);
				return 0;
			}
		}
		
		return 3;
	}

	@Override
	public int getDevice(StringBuffer deviceId, String sourceId) {
		SccCallGuard.checkCall();
		
		if (!this.initialized) {
			return 6;
		}
		return bridge.getDevice(deviceId, sourceId);
	}

	@Override
	public int getDeviceInfo(int index, StringBuffer name, StringBuffer deviceId) {
		SccCallGuard.checkCall();
		
		if (!this.initialized) {
			return 6;
		}
		return bridge.getDeviceInfo(index, name, deviceId);
	}

	@Override
	public int getDevicesCount() {
		SccCallGuard.checkCall();
		
		if (!this.initialized) {
			return 0;
		}
		return bridge.getDevicesCount();
	}

	@Override
	public int setDevice(String sourceId, String deviceId) {
		SccCallGuard.checkCall();
		
		if (!this.initialized) {
			return 6;
		}
		
		// The name video-default is refused as a device id, returning 3.
		if(deviceId.equals("video-default")) {
			SccLogger.info("setDevice,sourceId can't use " + deviceId);
			return 3;
		}
		
		return bridge.setDevice(sourceId, deviceId);
	}

	@Override
	public int setDevice(ISccVideoExtCapturer capturer, String sourceId) {
		SccCallGuard.checkCall();
		
		if (!this.initialized) {
			return 6;
		}
		
		if(capturer == null) {
			return 3;
		}
		
		if(sourceId.equals("video-default")) {
			SccLogger.info("setDevice, capture, sourceId can't use " + sourceId);
			return 3;
		}
		// The bridge binds the source through the capturer's native handle.
		long handle = ((SccVideoExtCapturerImpl)capturer).nativeHandle;
		return bridge.setDeviceForExternalCapturer(handle, sourceId);
	}

	private int initialize() {
		int ret = 0;

		if (this.initialized) {
			ret = 8;
			return ret;
		}

		this.initialized = true;
		return ret;
	}

	/**
	 * Marks every tracked capturer not ready without destroying it or removing it from the list.
	 */
	private void detachCapturers()
	{
		for(ISccVideoExtCapturer _capturer : this.capturers)
		{
			SccVideoExtCapturerImpl capturerLocal = (SccVideoExtCapturerImpl)_capturer;
			capturerLocal.ready = false;
		}
	}
	
}
