/*
 * Deletes the board's selected element when clicked, then hides the delete menu. The element is
 * removed from the stroke store, and the store's count for its type is lowered. Any removal
 * listener gets the stroke's owner uid and id. The selection is then cleared and the renderer
 * refreshes. A transform session falls back to the editor's previous mode.
 */
package tb.sccengine.annotation.component.paint;

import android.view.View;

import tb.sccengine.annotation.component.board.Editor;
import tb.sccengine.annotation.component.board.Renderer;
import tb.sccengine.annotation.component.board.StrokeRemovedListener;
import tb.sccengine.annotation.component.board.StrokeStore;
import tb.sccengine.annotation.component.board.ToolMode;
import tb.sccengine.annotation.component.gesture.ElementType;
import tb.sccengine.annotation.component.gesture.SelectionTool;
import tb.sccengine.annotation.component.thread.PaintState;
import tb.sccengine.annotation.model.SccStroke;

final class RemoveStrokeClickListener implements View.OnClickListener {
    public final PaintView owner;

    public RemoveStrokeClickListener(PaintView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Editor editor = PaintView.getBoardController(owner);
        SelectionTool element = editor.selectedElement;

        // An element in shape editing is left in place, but the menu is still hidden.
        if ((element != null) && !(element.isShapeEditing())) {
            SelectionTool removedElement = editor.selectedElement;
            if (removedElement != null) {
                StrokeStore strokeStore = editor.strokeStore;
                strokeStore.elements.remove(removedElement);
                // STROKE elements are counted in pathCount and every other type in otherCount, so
                // the decrement must match the removed element's mode.
                if (removedElement.mode == ElementType.STROKE) {
                    strokeStore.pathCount--;
                } else {
                    strokeStore.otherCount--;
                }
                StrokeRemovedListener strokeRemovedListener = editor.strokeRemovedListener;
                if (strokeRemovedListener != null) {
                    // Reads through editor.selectedElement, so it must run before the selection is
                    // set to null.
                    SccStroke stroke = editor.selectedElement.stroke.stroke;
                    strokeRemovedListener.onSendOutPathStrokeRemoved(stroke.uidOwner, stroke.id);
                }
                editor.selectedElement = (SelectionTool)null;
            }

            Renderer renderer = editor.renderer;
            if (renderer != null) {
                renderer.applyAction(
                        editor.toolMode,
                        PaintState.STATE_REFRESH, true, true, true);
            }

            if (ToolMode.MODE_TRANSFORM_ELEMENT == editor.toolMode) {
                editor.changeMode(true, editor.previousMode);
            }
        }

        owner.hideDeleteMenu();
    }
}
