package n.D;

/** Key type of the path calculator of an edge style (app.config.StyleRegistry). */
public interface GQ {
}
