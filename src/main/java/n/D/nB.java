package n.D;

/** Key type of the label of a node port configuration (app.config.NodePortConfigurations). */
public interface nB {
}
