package app.graph;

import java.util.ArrayList;

/**
 * The list of the view layer: appended to at the end, and usable as a stack.
 */
public class ItemList extends ArrayList {

    public void append(Object item) {
        add(item);
    }

    public void push(Object item) {
        add(item);
    }

    /** Removes and returns the item added last. */
    public Object pop() {
        // push and append both add at the end. Popping an empty list calls remove(-1), which
        // throws IndexOutOfBoundsException.
        return remove(size() - 1);
    }
}
