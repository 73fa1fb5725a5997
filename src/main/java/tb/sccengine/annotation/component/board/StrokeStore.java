package tb.sccengine.annotation.component.board;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tb.sccengine.annotation.component.gesture.ElementType;
import tb.sccengine.annotation.component.gesture.SelectionTool;

/**
 * The elements of one board page, in drawing order, with the page's undo and redo history.
 * pathCount counts the stroke elements and otherCount the rest.
 */
public class StrokeStore {
    public ArrayList<SelectionTool> elements = new ArrayList<>();
    /** The stroke being drawn, while a finger is down. */
    public SelectionTool currentElement;
    /** The element last erased. */
    public SelectionTool removedElement;
    public int pathCount;
    public int otherCount;
    /** The scale the elements' coordinates are at. */
    public float scale = 1.0f;

    private final ArrayList<Change> undoChanges = new ArrayList<>();
    private final ArrayList<Change> redoChanges = new ArrayList<>();

    /**
     * One undoable change: an element added, or an element removed from index.
     */
    private static final class Change {
        final boolean added;
        final SelectionTool element;
        final int index;

        Change(boolean added, SelectionTool element, int index) {
            this.added = added;
            this.element = element;
            this.index = index;
        }
    }

    public StrokeStore() {
    }

    /**
     * Appends an element on top of the others, without history.
     */
    public final void add(SelectionTool element) {
        elements.add(element);
        count(element, 1);
    }

    /**
     * Removes an element, without history. Returns its former index, or -1 when it was not here.
     */
    public final int remove(SelectionTool element) {
        int index = elements.indexOf(element);
        if (index >= 0) {
            elements.remove(index);
            count(element, -1);
        }
        return index;
    }

    /**
     * Records that element was added, so undo can take it away. Clears the redo history.
     */
    public final void recordAdded(SelectionTool element) {
        undoChanges.add(new Change(true, element, elements.indexOf(element)));
        redoChanges.clear();
    }

    /**
     * Records that element was removed from index, so undo can put it back. Clears the redo
     * history.
     */
    public final void recordRemoved(SelectionTool element, int index) {
        undoChanges.add(new Change(false, element, index));
        redoChanges.clear();
    }

    /**
     * Reverts the last change. Returns false when there is none.
     */
    public final boolean undo() {
        if (undoChanges.isEmpty()) {
            return false;
        }
        Change change = undoChanges.remove(undoChanges.size() - 1);
        apply(change, !change.added);
        redoChanges.add(change);
        return true;
    }

    /**
     * Makes the last undone change again. Returns false when there is none.
     */
    public final boolean redo() {
        if (redoChanges.isEmpty()) {
            return false;
        }
        Change change = redoChanges.remove(redoChanges.size() - 1);
        apply(change, change.added);
        undoChanges.add(change);
        return true;
    }

    public final int undoCount() {
        return undoChanges.size();
    }

    public final int redoCount() {
        return redoChanges.size();
    }

    public final void clearHistory() {
        undoChanges.clear();
        redoChanges.clear();
    }

    /**
     * Removes every element and the whole history.
     */
    public final void clear() {
        elements.clear();
        pathCount = 0;
        otherCount = 0;
        currentElement = null;
        removedElement = null;
        clearHistory();
    }

    /**
     * Puts the elements in the order they were created, oldest first, so later ones draw on top.
     */
    public final void sortByCreateTime() {
        Collections.sort(elements, new Comparator<SelectionTool>() {
            @Override
            public int compare(SelectionTool a, SelectionTool b) {
                return Long.compare(a.timeStamp, b.timeStamp);
            }
        });
    }

    private void apply(Change change, boolean insert) {
        if (insert) {
            if (!elements.contains(change.element)) {
                int index = change.index < 0 ? elements.size() : Math.min(change.index, elements.size());
                elements.add(index, change.element);
                count(change.element, 1);
            }
        } else {
            remove(change.element);
        }
    }

    private void count(SelectionTool element, int delta) {
        if (element.mode == ElementType.STROKE) {
            pathCount += delta;
        } else {
            otherCount += delta;
        }
    }
}
