package n.D;

/** Key type of the painter of a node port configuration (app.config.NodePortConfigurations). */
public interface nm {
}
