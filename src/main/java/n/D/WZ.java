package n.D;

import app.config.StyledEdge;

/** Key type of the initializer of an edge style: sets up an edge the style is applied to. */
public interface WZ {

    /**
     * Takes each edge the style is applied to. Implementations set that edge up.
     */
    void initialize(StyledEdge edge);
}
