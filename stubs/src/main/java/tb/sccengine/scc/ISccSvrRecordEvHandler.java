// Stand-in for the video engine's native side (tb.sccengine), not available here: server-side recording events the app hears; this stand-in reports each record call as done.
package tb.sccengine.scc;

public interface ISccSvrRecordEvHandler {
    void onSvrRecordStart();

    void onSvrRecordPause();

    void onSvrRecordResume();

    void onSvrRecordStop();
}
