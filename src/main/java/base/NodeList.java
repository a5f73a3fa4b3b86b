package base;

/**
 * A list of nodes.
 */
public class NodeList extends CellList {
}
