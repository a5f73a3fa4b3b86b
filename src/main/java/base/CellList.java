package base;

/**
 * A doubly linked list of ListCells.
 */
public class CellList {
  private ListCell first, last;
  private int size;

  /**
   * Appends a value and returns its new cell.
   */
  public ListCell add(Object value) {
    ListCell c = new ListCell(value);
    // The new cell becomes last; on an empty list it also becomes first.
    c.prev = last;
    if (last == null) {
      first = c;
    } else {
      last.next = c;
    }
    last = c;
    size++;
    return c;
  }

  /**
   * Takes a cell of this list out. The cell keeps its own next() and prev.
   */
  public void remove(ListCell c) {
    // c must be a cell of this list; first, last and size all rely on that.
    if (c.prev == null) {
      first = c.next;
    } else {
      c.prev.next = c.next;
    }
    if (c.next == null) {
      last = c.prev;
    } else {
      c.next.prev = c.prev;
    }
    size--;
  }

  public ListCell first() {
    return first;
  }

  public int size() {
    return size;
  }
}
