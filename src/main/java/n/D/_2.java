package n.D;

/** Key type of the handler of a node port configuration (app.config.NodePortConfigurations). */
public interface _2 {
}
