// Stand-in for the video engine's native side (tb.sccengine), not available here: server-side recording events as the native engine reports them; the stand-in bridge calls it itself.
package tb.sccengine.scc.core.svrrecord;

public interface ISccSvrRecordEvHandlerJNI {
    void onSvrRecordStart();

    void onSvrRecordPause();

    void onSvrRecordResume();

    void onSvrRecordStop();
}
