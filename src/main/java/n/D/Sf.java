package n.D;

/** Key type of the style of a node port configuration (app.config.NodePortConfigurations). */
public interface Sf {
}
