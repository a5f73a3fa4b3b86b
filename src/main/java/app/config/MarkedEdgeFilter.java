/*
 * Answers true exactly when the NodeEditorMap maps a value to InterEdgeMarks.MARKED, compared by
 * reference with ==.
 */
package app.config;

import n.model.NodeEditorMap;
import n.util.ProviderAdapter;

/**
 * 
 *	Basic boolean filter.
 *
 */
class MarkedEdgeFilter extends ProviderAdapter {
	
	private final NodeEditorMap markedInterEdges;
	private final InterEdgeHandler owner;

    MarkedEdgeFilter(InterEdgeHandler parent, NodeEditorMap markedInterEdges) {
        this.owner = parent;
    	this.markedInterEdges = markedInterEdges;
    }

    public boolean getBool(Object value) {
        return markedInterEdges.get(value) == InterEdgeMarks.MARKED;
    }
    
}
