package app.config;

import n.util.PositionSetter;

/**
 *	Passes the x and y coordinates it receives on to the wrapped node.
 */
final class NodeValueAdapter implements PositionSetter {

	//store reference to node
    private CellState node;

    /**
     * @param node, the node to store the values for.
     */
    public NodeValueAdapter(CellState node) {
        // The setters write to whichever node is current at call time. setNode retargets the
        // adapter without replacing it.
        this.node = node;
    }

    public void setX(double x) {
        node.setX(x);
    }

    public void setY(double y) {
        node.setY(y);
    }

    public CellState getNode() {
        return node;
    }

    public void setNode(CellState node) {
        this.node = node;
    }
}
