package n.D;

/** Key type of a component of an edge style (app.config.StyleRegistry). */
public interface _e {
}
