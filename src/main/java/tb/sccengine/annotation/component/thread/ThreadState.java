/*
 * Four distinct int codes, 0 through 3, naming the drawing thread's states.
 */
package tb.sccengine.annotation.component.thread;

/**
 * States of PaintThread's drawing thread.
 */
final class ThreadState {
    public static final int IDLE = 0;
    public static final int RUNNING = 1;
    public static final int PAUSED = 2;
    public static final int STOPPED = 3;

    /**
     * Private, so no instance is ever made.
     */
    private ThreadState() {
    }
}
