/*
 * Runs drawing on one background thread, shared as a singleton. requestDraw records the tool mode,
 * the state and the pause and refresh flags in shared fields, bumps a request counter, and wakes
 * the waiting thread or starts a new one with a PaintRunnable. Each cycle, runDrawCycle dispatches
 * the mode to the listener. It then repeats onRedraw while refreshes are requested, copying
 * pendingStrokes into drawnStrokes when they changed, and may wait on lock until the next request.
 * shutdown and exit stop the thread with a flag and an interrupt; threadState tracks running,
 * paused and stopped.
 */
package tb.sccengine.annotation.component.thread;

import android.os.Looper;

import java.util.ArrayList;

import tb.sccengine.annotation.component.board.ToolMode;
import tb.sccengine.annotation.component.gesture.SelectionTool;
import tb.sccengine.annotation.component.util.SCCAntLocalLog;

public class PaintThread {
    private static final String TAG;
    /**
     * Created on the first getInstance call and never cleared, so every caller shares one thread,
     * one listener and one set of stroke lists.
     */
    private static PaintThread instance;
    private final Object lock = new Object();
    /**
     * Only one listener at a time; the loop skips cycles while it is null.
     */
    public PaintCallback listener;
    public int state;
    /**
     * Set along with pendingStrokes; the next refresh pass copies pendingStrokes into drawnStrokes
     * and clears this flag.
     */
    public boolean paintsChanged;
    public ArrayList<SelectionTool> pendingStrokes;
    private volatile boolean exitRequested;
    private Thread thread;
    private volatile Thread stoppedThread;
    /**
     * Counts requests. A cycle records it at its start and pauses only if no newer request has
     * been counted since.
     */
    private volatile int requestCount;
    private volatile boolean pauseRequested;
    private volatile boolean drawPending;
    private volatile boolean refreshRequested;
    private int threadState;
    private ToolMode mode;
    /**
     * The snapshot handed to the listener, rebuilt from pendingStrokes only when paintsChanged is
     * set.
     */
    private ArrayList<SelectionTool> drawnStrokes;
    private Runnable runnable;

    private PaintThread() {
        this.state = PaintState.STATE_DRAW;
        this.threadState = ThreadState.IDLE;
        this.drawnStrokes = new ArrayList();
        this.pendingStrokes = new ArrayList();
    }

    public static PaintThread getInstance() {
        if (instance == null) {
            instance = new PaintThread();
        }


        return instance;
    }

    public static void shutdown() {
        PaintThread instance = PaintThread.instance;
        if (instance == null) {
            return;
        }

        synchronized (instance.lock) {
            // A live thread is signalled once. The thread is then set to null, so later calls only
            // log.
            if (instance.thread != null && instance.thread.isAlive()) {
                SCCAntLocalLog.info("[SccPaintThread]:ArtCanvasThread --> exit() 结束线程.");
                int stopped = ThreadState.STOPPED;
                if (stopped == instance.threadState) {
                    return;
                }

                instance.exitRequested = true;
                // Interrupting wakes a thread waiting in a pause. The InterruptedException is
                // caught, and the loop then sees the exit flag.
                instance.thread.interrupt();
                instance.stoppedThread = instance.thread;
                instance.thread = null;
                instance.threadState = stopped;
            } else {
                SCCAntLocalLog.info("[SccPaintThread]:ArtCanvasThread --> exit() 线程未启动或者已经停止.");
            }

        }
    }

    private int getState() {
        return this.state;
    }

    private int getThreadState() {
        return this.threadState;
    }

    private boolean isPaintsChanged() {
        return this.paintsChanged;
    }

    private void processPending() {
        int seen = this.requestCount;
        if (this.state == PaintState.STATE_DRAW) {
            switch (this.mode) {
                case MODE_DRAGGING_ELEMENT:
                    this.listener.onDragElements(this.mode, this.drawnStrokes);
                    break;
                case MODE_TRANSFORM_ELEMENT:
                case MODE_PAINT:
                case MODE_INSERT_BITMAP:
                case MODE_MOVE_CANVAS:
                    this.listener.onDrawAction(this.mode);
                    break;
                default:
                    break;
            }
        }

        // A loop, not an if: a refresh requested during onRedraw triggers another pass with the
        // latest strokes.
        while (this.refreshRequested) {
            this.refreshRequested = false;
            if (this.paintsChanged) {
                this.paintsChanged = false;
                this.drawnStrokes.clear();
                this.drawnStrokes.addAll(this.pendingStrokes);
            }

            this.listener.onRedraw(this.mode, this.drawnStrokes);
        }

        if (this.pauseRequested) {
            this.pauseRequested = false;
            this.pauseThread(seen);
        }

    }

    private void applyPendingStrokes() {
        if (!this.paintsChanged) {
            return;
        }

        this.paintsChanged = false;
        this.drawnStrokes.clear();
        this.drawnStrokes.addAll(this.pendingStrokes);
    }

    private void startThread() {

        this.runnable = new PaintRunnable(this);
        this.exitRequested = false;
        this.threadState = ThreadState.RUNNING;
        this.thread = new Thread(this.runnable);
        this.thread.start();
    }

    private void resumeThread() {
        SCCAntLocalLog.info("[SccPaintThread]:ArtCanvasThread --> resumeCanvasThread() 唤醒线程继续绘制新内容.[mDrawingThread = " + this.thread + "]");
        // A live thread is woken only if it is not RUNNING; a dead or missing thread is replaced
        // by a new one.
        if (this.thread != null && this.thread.isAlive()) {
            synchronized (this.lock) {
                int current = this.threadState;
                int running = ThreadState.RUNNING;
                if (current != running) {
                    this.threadState = running;
                    this.lock.notifyAll();
                }

            }
        } else if (this.thread == null || !this.thread.isAlive()) {
            this.runnable = new PaintRunnable(this);
            this.exitRequested = false;
            this.threadState = ThreadState.RUNNING;
            this.thread = new Thread(this.runnable);
            this.thread.start();
        }

    }

    /**
     * Applies the same wait test as the pause step in runDrawCycle, as an instance method.
     */
    private void pauseThread(int seen) {
        // 在UI线程上调用等待函数的话，会导致UI线程假死
        synchronized (this.lock) {
            try {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    throw new IllegalThreadStateException("you can't do this operation --> pauseCanvasThread()) in UI thread! pauseCanvasThread was a custom thread");
                }

                int current = this.threadState;
                int paused = ThreadState.PAUSED;
                if (current != paused && seen == this.requestCount) {
                    SCCAntLocalLog.info("[SccPaintThread]:ArtCanvasThread --> pauseCanvasThread() 暂停线程.");
                    this.threadState = paused;

                    this.lock.wait();

                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


    }

    private void exit() {
        synchronized (this.lock) {
                if (this.thread != null && this.thread.isAlive()) {
                    SCCAntLocalLog.info("[SccPaintThread]:ArtCanvasThread --> exit() 结束线程.");
                    int stopped = ThreadState.STOPPED;
                    if (stopped == this.threadState) {
                        return;
                    }

                    this.exitRequested = true;
                    this.thread.interrupt();
                    this.stoppedThread = this.thread;
                    this.thread = null;
                    this.threadState = stopped;
                } else {
                    SCCAntLocalLog.info("[SccPaintThread]:ArtCanvasThread --> exit() 线程未启动或者已经停止.");
                }

        }
    }

    /**
     * Null is ignored. The caller's list itself is stored, not copied; it is copied into
     * drawnStrokes at the next refresh pass.
     */
    private void setPendingStrokes(ArrayList<SelectionTool> pendingStrokes) {

        if(pendingStrokes == null){
            return;
        }
        this.pendingStrokes = pendingStrokes;
        this.paintsChanged = true;
    }

    private void setListener(PaintCallback listener) {
        this.listener = listener;
    }

    /**
     * Only signals the thread and never waits for drawing. Each call overwrites mode, state and
     * the pause flag, so the next cycle sees the latest request's settings.
     */
    public final void requestDraw(ToolMode mode, int state, boolean pause, boolean refresh) {
        // A refresh pass runs if either the argument or STATE_REFRESH asks for it. The flag is not
        // cleared here, so it survives later requests until a cycle consumes it.
        if (refresh || state == PaintState.STATE_REFRESH) {
            this.refreshRequested = true;
        }

        this.drawPending = true;
        this.mode = mode;
        this.state = state;
        this.pauseRequested = pause;
        this.requestCount++;
        SCCAntLocalLog.info("[SccPaintThread]:ArtCanvasThread --> resumeCanvasThread() 唤醒线程继续绘制新内容.[mDrawingThread = " + this.thread + "]");

        if (this.thread != null && this.thread.isAlive()) {
            synchronized (this.lock) {
                int current = this.threadState;
                int running = ThreadState.RUNNING;

                // Marking the thread RUNNING before notifyAll lets a paused thread resume. A cycle
                // still in progress sees the raised count and skips its pause.
                if (current != running) {
                    this.threadState = running;
                    this.lock.notifyAll();
                }

                return;
            }
        }

        // With no live thread, a new one starts with a fresh PaintRunnable and picks up the
        // drawPending flag set above.
        if (this.thread == null || !this.thread.isAlive()) {
            this.runnable = new PaintRunnable(this);
            this.exitRequested = false;
            this.threadState = ThreadState.RUNNING;
            this.thread = new Thread(this.runnable);
            this.thread.start();
        }
    }

    public static boolean isExiting(PaintThread mSelf) {
        // Also true for the thread last stopped, so an old thread still ends after a new start
        // clears exitRequested.
        return mSelf.exitRequested || Thread.currentThread() == mSelf.stoppedThread;
    }

    public static boolean isDrawPending(PaintThread mSelf) {
        return mSelf.drawPending;
    }

    public static PaintCallback getListener(PaintThread mSelf) {
        return mSelf.listener;
    }

    public static boolean clearDrawPending(PaintThread mSelf) {
        // Returns the value of the assignment, which is always false.
        return mSelf.drawPending = false;
    }

    public static void runDrawCycle(PaintThread mSelf) {
        // Captured before any callback, so the pause check can detect requests made during the
        // cycle.
        int seen = mSelf.requestCount;
        if (mSelf.state == PaintState.STATE_DRAW) {
            // MODE_DRAGGING_ELEMENT gets the stroke snapshot, four other modes get onDrawAction,
            // and any other mode draws nothing in this step.
            switch (mSelf.mode) {
                case MODE_DRAGGING_ELEMENT:
                    mSelf.listener.onDragElements(mSelf.mode, mSelf.drawnStrokes);
                    break;
                case MODE_TRANSFORM_ELEMENT:
                case MODE_PAINT:
                case MODE_INSERT_BITMAP:
                case MODE_MOVE_CANVAS:
                    mSelf.listener.onDrawAction(mSelf.mode);
                    break;
                default:
                    break;
            }
        }

        while (mSelf.refreshRequested) {
            mSelf.refreshRequested = false;
            if (mSelf.paintsChanged) {
                mSelf.paintsChanged = false;
                mSelf.drawnStrokes.clear();
                mSelf.drawnStrokes.addAll(mSelf.pendingStrokes);
            }

            mSelf.listener.onRedraw(mSelf.mode, mSelf.drawnStrokes);
        }

        if (mSelf.pauseRequested) {
            mSelf.pauseRequested = false;

            synchronized (mSelf.lock) {
                try {
                    // Throws instead of waiting when called on the main looper's thread.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        throw new IllegalThreadStateException("you can't do this operation --> pauseCanvasThread()) in UI thread! pauseCanvasThread was a custom thread");
                    }

                    int current = mSelf.threadState;
                    int paused = ThreadState.PAUSED;
                    // Example: the cycle saw count 4, and requestDraw raised it to 5 while
                    // onRedraw ran. The counts differ, so the thread skips the wait and handles
                    // the new request at once.
                    if (current != paused && seen == mSelf.requestCount) {
                        SCCAntLocalLog.info("[SccPaintThread]:ArtCanvasThread --> pauseCanvasThread() 暂停线程.");
                        mSelf.threadState = paused;

                            // Released by notifyAll from requestDraw or resumeThread, or by an
                            // interrupt from exit or shutdown.
                            mSelf.lock.wait();


                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the wait, and the runnable's loop then checks isExiting.
                    e.printStackTrace();
                }


            }
        }

    }

    static {
        TAG = "a";
    }
}
