package tb.sccengine.annotation.component.board;

/**
 * Told when a stroke is removed on this board, so the removal can be sent to the other members.
 */
public interface StrokeRemovedListener {
    void onSendOutPathStrokeRemoved(int uidOwner, int strokeId);
}
