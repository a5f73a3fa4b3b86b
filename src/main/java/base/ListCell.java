package base;

/**
 * A cell of a CellList, holding one value. A cell taken out of its list keeps its next(), so a walk
 * that removes the cell it stands on goes on.
 */
public class ListCell {
  Object value;
  /**
   * These links are package-private, so only classes of package base can relink a cell.
   */
  ListCell prev, next;

  ListCell(Object value) {
    this.value = value;
  }

  public ListCell next() {
    return next;
  }

  public Object value() {
    return value;
  }
}
