package tb.sccengine.annotation.component.util;

/**
 * Receives the annotation module's log lines instead of logcat, once set on SCCAntLocalLog.
 */
public interface LogCallback {
    void log(String message);
}
