package base;

/**
 * Gives data for keys (nodes, edges or the graph itself).
 */
public interface DataProvider {
  /**
   * Keys may be nodes, edges or the graph; what comes back depends on the key.
   */
  Object get(Object key);
}
