/*
 * Body of the paint thread. It polls until the owner reports exiting and runs one draw cycle per
 * pending request whose listener's tryDraw succeeds. When the loop ends, it calls onStop.
 */
package tb.sccengine.annotation.component.thread;

final class PaintRunnable implements Runnable {
    public final PaintThread owner;

    public PaintRunnable(PaintThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        while(!PaintThread.isExiting(owner)) {
            if (PaintThread.isDrawPending(owner) && PaintThread.getListener(owner) != null) {
                // The flag is cleared before drawing, so a request arriving mid-cycle sets it
                // again and gets its own cycle.
                PaintThread.clearDrawPending(owner);
                if (PaintThread.getListener(owner).tryDraw()) {
                    PaintThread.runDrawCycle(owner);
                    continue;
                }

                PaintThread.getListener(owner);
            }
        }

        if (PaintThread.getListener(owner) != null) {
            PaintThread.getListener(owner).onStop();
        }

    }
}
