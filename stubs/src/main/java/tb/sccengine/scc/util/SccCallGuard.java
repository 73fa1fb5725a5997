// Stand-in for the video engine's native side (tb.sccengine), not available here: the engine's check that a call is allowed now; every call is allowed here.
package tb.sccengine.scc.util;

public final class SccCallGuard {

    private SccCallGuard() {
    }

    public static void checkCall() {
    }
}
