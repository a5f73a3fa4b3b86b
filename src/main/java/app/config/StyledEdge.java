package app.config;

/**
 * An edge view whose look is a named style of StyleRegistry.
 */
public class StyledEdge extends EdgeView {

    /** The key classes of the style components, resolved by StyleRegistry on first use. */
    static Class bendHandlerType, pathCalculatorType, gdType, mmType, type4, gbType, type7, pType,
            type8, gaType, mfType, gkType, sjType, initializerType, typeE, suType;

    /**
     * Null until a style is set through setStyleEntry.
     */
    private StyleEntry styleEntry;

    /**
     * Resolves a class by name.
     * @throws IllegalArgumentException if no such class can be loaded
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Unchecked, so callers need no try block; the original exception is not attached as
            // the cause.
            throw new IllegalArgumentException("Class not found: " + name);
        }
    }

    static StyleEntry getStyleEntry(StyledEdge edge) {
        return edge.styleEntry;
    }

    static void setStyleEntry(StyledEdge edge, StyleEntry entry) {
        edge.styleEntry = entry;
    }
}
