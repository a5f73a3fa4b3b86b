package app.config;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/**
 * Clears the editor's drag references once the drag of the given edge view
 * has ended.
 */
class DragEndHandler extends DragSourceAdapter {

    private final EdgeView source;

    private final GraphEditor owner;

    DragEndHandler(GraphEditor graphEditor, EdgeView source) {
        owner = graphEditor;
        this.source = source;
    }

    public void dragDropEnd(DragSourceDropEvent dsde) {
        // Clears the reference only if the ended drag is still this handler's edge view, so a
        // newer drag is left untouched.
        if (GraphEditor.getDragged(owner) == source) {
            GraphEditor.setDragged(owner, null);
        }
    }
}
