package n.D;

/** Key type of the locator of a node port configuration (app.config.NodePortConfigurations). */
public interface rc {
}
