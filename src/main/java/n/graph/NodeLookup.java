package n.graph;

import n.model.NodeEditorMap;
import app.config.NodeCellEditor;

/**
 * Finds the editors of nodes.
 */
public class NodeLookup {

    /** A map that gives the one editor for every node. */
    public static NodeEditorMap editorMapOf(final NodeCellEditor editor) {
        // The key is never read, so every node, even null, maps to this one editor.
        return new NodeEditorMap() {
            public Object get(Object node) {
                return editor;
            }
        };
    }
}
