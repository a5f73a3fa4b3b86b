package app.config;

import n.model.Node;

/**
 * What lies under the pointer: a node, or null.
 */
public class HitResult {

    /**
     * Null when nothing lies under the pointer.
     */
    private final Node node;

    public HitResult(Node node) {
        this.node = node;
    }

    public Node getNode() {
        return node;
    }
}
