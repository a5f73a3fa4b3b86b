package app.config;

/**
 * Marks the owner of a view's graph listener.
 */
public interface ViewController {
}
