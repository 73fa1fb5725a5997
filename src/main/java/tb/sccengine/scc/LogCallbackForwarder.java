/*
 * Forwards every message received through the LogCallback interface to SccLogger at info level,
 * unchanged.
 */
package tb.sccengine.scc;

import tb.sccengine.annotation.component.util.LogCallback;
import tb.sccengine.scc.util.SccLogger;

final class LogCallbackForwarder implements LogCallback {
    public final SccEngine engine;

    public LogCallbackForwarder(SccEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void log(String message) {
        SccLogger.info(message);
    }
}
