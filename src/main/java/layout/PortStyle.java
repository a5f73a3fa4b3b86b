package layout;

/**
 * Where an edge end attaches to its node. The type is a set of sides: 1 top, 2 bottom, 4 left,
 * 8 right, 0 any side. A style is set when it was given for the edge rather than worked out.
 */
public class PortStyle {
  private final byte type;
  private final boolean set;

  private PortStyle(byte type, boolean set) {
    this.type = type;
    this.set = set;
  }

  public static PortStyle create(byte type, boolean set) {
    return new PortStyle(type, set);
  }

  public byte type() {
    return type;
  }

  /**
   * Any side will do.
   */
  public boolean isFlexible() {
    return type == 0;
  }

  /**
   * Either of the two lateral sides (left and right).
   */
  public boolean isSymmetric() {
    // Only the exact set 4 + 8. A single lateral side is neither symmetric nor centred.
    return type == 12;
  }

  /**
   * Only the top or bottom side, where the end attaches at the node's middle.
   */
  public boolean isCentred() {
    // No lateral bit is set, so the type is 1, 2 or 3.
    return type != 0 && (type & 12) == 0;
  }

  public boolean isSet() {
    return set;
  }
}
