// Stand-in for the video engine's native side (tb.sccengine), not available here: server-side recording of the room; here the calls are accepted and reported back as done.
package tb.sccengine.scc;

/**
 * Server-side recording. Calls return 0 on success and 6 before the engine is created.
 */
public interface SccSvrRecordKit {
    int start(String layout, int flag);

    int pause();

    int resume();

    int stop();

    int setLayout(String layout);

    int setSccSvrRecordHandler(ISccSvrRecordEvHandler handler);
}
