package n.D;

/** Key type of the bend handler of an edge style (app.config.StyleRegistry). */
public interface gM {
}
