/*
 * Holds EdgeGroups in the order they were added, so indices count from 0 in adding order.
 */
package layout.hierarchic.sameLayerEdges;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of EdgeGroups.
 */
public class EdgeGroupList {
  private final List groups = new ArrayList();

  public void add(EdgeGroup g) {
    groups.add(g);
  }

  public int size() {
    return groups.size();
  }

  /**
   * i must lie in [0, size()); the list throws otherwise.
   */
  public EdgeGroup get(int i) {
    return (EdgeGroup) groups.get(i);
  }
}
