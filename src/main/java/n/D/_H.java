package n.D;

/** Key type of the user data of a node port configuration (app.config.NodePortConfigurations). */
public interface _H {
}
