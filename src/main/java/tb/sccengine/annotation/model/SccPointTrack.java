package tb.sccengine.annotation.model;

/**
 * One point of a stroke, in whole pixels of the unscaled board.
 */
public class SccPointTrack {
    public int x;
    public int y;

    public SccPointTrack() {
    }
}
