package layout.hierarchic.sameLayerEdges;

/**
 * The side a labelled edge takes (0 the inner side, toward the graph's centre; else the outer one)
 * when a neighbour blocks it, when its ports are aligned, and otherwise (free).
 */
public class LabelSides {
  private final int blocked, aligned, free;

  /**
   * Stored unchecked: any value other than 0 counts as the outer side.
   */
  public LabelSides(int blocked, int aligned, int free) {
    this.blocked = blocked;
    this.aligned = aligned;
    this.free = free;
  }

  public int blocked() {
    return blocked;
  }

  public int aligned() {
    return aligned;
  }

  public int free() {
    return free;
  }
}
