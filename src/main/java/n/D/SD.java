package n.D;

/** Key type of the layout of a node port configuration (app.config.NodePortConfigurations). */
public interface SD {
}
