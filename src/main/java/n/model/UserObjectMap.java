package n.model;

import java.util.HashMap;

/**
 * The user objects of nodes, by node.
 */
public class UserObjectMap extends HashMap {
}
