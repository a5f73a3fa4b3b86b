package app.config;

/**
 * Holds the node port configuration that NodePortConfigurations applied to it.
 */
public class ConfigHolder {

  /** The key classes of the configuration items, resolved by NodePortConfigurations on first use. */
  static Class styleClass, labelClass, layoutClass, painterClass, handlerClass, locatorClass,
      userDataClass;

  /**
   * Null until NodePortConfigurations applies a configuration.
   */
  PortConfiguration configuration;

  /**
   * Resolves a class by name, as StyledEdge.classForName does.
   * @throws IllegalArgumentException if no such class can be loaded
   */
  static Class classFor(String name) {
    // Failure comes as IllegalArgumentException, not ClassNotFoundException.
    return StyledEdge.classForName(name);
  }
}
