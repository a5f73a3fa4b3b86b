package n.model;

/**
 * A node of a graph model, as the editing code sees it.
 */
public interface Node {
}
