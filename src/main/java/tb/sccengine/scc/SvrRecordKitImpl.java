/*
 * Forwards recording calls (start, stop, pause, resume, layout, event handler) to a native bridge
 * once the kit is marked initialized; until then each returns 6. Each of these calls first runs
 * SccCallGuard.checkCall, while destroy does not.
 */
package tb.sccengine.scc;

import tb.sccengine.scc.bridge.SccSvrRecordBridge;
import tb.sccengine.scc.core.svrrecord.ISccSvrRecordEvHandlerJNI;
import tb.sccengine.scc.core.svrrecord.SccSvrRecordEvHandlerJNIImpl;
import tb.sccengine.scc.util.SccCallGuard;

final class SvrRecordKitImpl implements SccSvrRecordKit {
	public boolean initialized;
	private SccSvrRecordBridge bridge = new SccSvrRecordBridge();
	private ISccSvrRecordEvHandlerJNI eventHandlerJni;

	public SvrRecordKitImpl() { 
		initialized = false;
	}
	
	public synchronized int destroy() {
		if (!this.initialized) {
			return 6;
		}
		
		// Detaches the handler while initialized is still true; once the flag is cleared
		// setSccSvrRecordHandler would return 6 without reaching the bridge.
		this.setSccSvrRecordHandler(null);
		
		this.initialized = false;
		return 0;
	}

	@Override
	public int pause() {
		SccCallGuard.checkCall();
		if (!this.initialized) {
			return 6;
		}
		return bridge.pause();
	}

	@Override
	public int resume() {
		SccCallGuard.checkCall();
		if (!this.initialized) {
			return 6;
		}
		return bridge.resume();
	}

	@Override
	public int setLayout(String name) {
		SccCallGuard.checkCall();
		if (!this.initialized) {
			return 6;
		}
		return bridge.setLayout(name);
	}

	@Override
	public int setSccSvrRecordHandler(ISccSvrRecordEvHandler handler) {
		SccCallGuard.checkCall();
		if (!this.initialized) {
			return 6;
		}
		
		// Null releases the native resources of the current wrapper; a non-null handler is wrapped
		// only when no wrapper exists yet. Either way the bridge then receives the current
		// wrapper, which may be null.
		if(handler == null) {
			if(eventHandlerJni != null) {
				((SccSvrRecordEvHandlerJNIImpl)(this.eventHandlerJni)).destroyRes();
			}
			
			this.eventHandlerJni = null;
		} else {
			this.eventHandlerJni = this.eventHandlerJni == null ? new SccSvrRecordEvHandlerJNIImpl(handler) : this.eventHandlerJni;
		}
		
		bridge.setSccSvrRecordHandler(this.eventHandlerJni);
		return 0;
	}

	@Override
	public int start(String path, int flag) {
		SccCallGuard.checkCall();
		if (!this.initialized) {
			return 6;
		}
		return bridge.start(path, flag);
	}

	@Override
	public int stop() {
		SccCallGuard.checkCall();
		if (!this.initialized) {
			return 6;
		}
		return bridge.stop();
	}


	/**
	 * Returns 8 if already initialized, otherwise sets the flag and returns 0.
	 */
	private int initialize() {
		int ret = 0;
		if (this.initialized) {
			ret = 8;
			return ret;
		}

		this.initialized = true;
		return ret;
	}
}
