package app.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import n.D.*;

/**
 * Holds the registered, named port configurations. Each configuration maps
 * configuration classes to configuration objects. An internal 'DEFAULT'
 * configuration is kept as well.
 */
public final class NodePortConfigurations {

  final Map configurations = new HashMap();

  /**
   * Read-only live view of the map keys. It follows later register and unregister calls but cannot
   * be used to change them.
   */
  final Set configurationNames = Collections.unmodifiableSet(configurations.keySet());

  /**
   * This object is never put in the map, so a lookup by name returns only registered
   * configurations.
   */
  final PortConfiguration defaultConfiguration = new PortConfiguration("DEFAULT");

  private NodePortConfigurations() {}

  private static final NodePortConfigurations INSTANCE = new NodePortConfigurations();

  public static NodePortConfigurations getInstance() {
    return INSTANCE;
  }

  /**
   * Creates a new Map that can be passed to register() to create
   * a named configuration.
   * @return a Map that maps from classes to class configuration objects.
   */
  public Map newMap() {
    // Only the seven configuration classes read by register are used from this map.
    return new HashMap();
  }

  /**
   * Registers a named configuration.
   * @param configKey the name of the configuration
   * @param classMap the map containing the registered configuration classes.
   */
  public void register(String configKey, Map classMap) {
    // Each class key is resolved once and cached in a static field of ConfigHolder. A missing
    // entry leaves the configuration field null, and a value of the wrong type fails the cast.
    PortConfiguration config = new PortConfiguration(configKey);

    config.style = (Sf) classMap.get(
            ConfigHolder.styleClass==null
            ? ConfigHolder.styleClass= ConfigHolder.classFor("n.D.Sf")
            : ConfigHolder.styleClass);


    config.label = (nB) classMap.get(
            ConfigHolder.labelClass==null
            ? ConfigHolder.labelClass= ConfigHolder.classFor("n.D.nB")
            : ConfigHolder.labelClass);

    config.layout = (SD) classMap.get(
            ConfigHolder.layoutClass==null
            ? ConfigHolder.layoutClass= ConfigHolder.classFor("n.D.SD")
            : ConfigHolder.layoutClass);


    config.painter = (nm) classMap.get(
            ConfigHolder.painterClass==null
            ? ConfigHolder.painterClass= ConfigHolder.classFor("n.D.nm")
            : ConfigHolder.painterClass);

    config.handler = (_2) classMap.get(
            ConfigHolder.handlerClass==null
            ? ConfigHolder.handlerClass= ConfigHolder.classFor("n.D._2")
            : ConfigHolder.handlerClass);

    config.locator = (rc) classMap.get(
            ConfigHolder.locatorClass==null
            ? ConfigHolder.locatorClass= ConfigHolder.classFor("n.D.rc")
            : ConfigHolder.locatorClass);


    config.userData = (_H) classMap.get(
            ConfigHolder.userDataClass==null
            ? ConfigHolder.userDataClass= ConfigHolder.classFor("n.D._H")
            : ConfigHolder.userDataClass) ;

    // Registering an existing name replaces the earlier configuration.
    configurations.put(configKey, config);
  }

  /**
   * Removes a named configuration.
   */
  public void unregister(String configKey) {
    // Removing an unknown name does nothing.
    configurations.remove(configKey);
  }

  /**
   * Gets the names of the registered configurations
   */
  public Set getConfigurationNames() {
    return configurationNames;
  }

  /**
   * Applies a named configuration to a ConfigHolder
   * @throws IllegalArgumentException if the configuration does not exist
   */
  public void applyConfiguration(ConfigHolder holder, String configKey) {
    PortConfiguration config =
        (PortConfiguration) configurations.get(configKey);
    // An unknown name throws before the holder is changed.
    if (config == null)
      throw new IllegalArgumentException(
          "NodePort configuration does not exist: \"" + configKey + "\"");
    if (holder.configuration != config) {
      holder.configuration = config;
    }
  }

  /**
   * Gets the registered configuration item of a particular class
   * @return the configuration, or null if the configuration  does not exist
   */
  public Object getConfiguration(String configKey, Class configClass) {
    PortConfiguration config =
        (PortConfiguration) configurations.get(configKey);
    if (config == null) return null;

    // Classes are matched by identity, so a subclass or any other class yields null, as does an
    // unknown name.
    if (configClass ==  (ConfigHolder.styleClass==null
            ? ConfigHolder.styleClass= ConfigHolder.classFor("n.D.Sf")
            : ConfigHolder.styleClass)) return config.style;

    if (configClass ==  (ConfigHolder.labelClass==null
            ? ConfigHolder.labelClass= ConfigHolder.classFor("n.D.nB")
            : ConfigHolder.labelClass)) return config.label;

    if (configClass ==  (ConfigHolder.layoutClass==null
            ? ConfigHolder.layoutClass= ConfigHolder.classFor("n.D.SD")
            : ConfigHolder.layoutClass)) return config.layout;

    if (configClass ==  (ConfigHolder.painterClass==null
            ? ConfigHolder.painterClass= ConfigHolder.classFor("n.D.nm")
            : ConfigHolder.painterClass)) return config.painter;

    if (configClass ==  (ConfigHolder.handlerClass==null
            ? ConfigHolder.handlerClass= ConfigHolder.classFor("n.D._2")
            : ConfigHolder.handlerClass)) return config.handler;

    if (configClass ==  (ConfigHolder.locatorClass==null
            ? ConfigHolder.locatorClass= ConfigHolder.classFor("n.D.rc")
            : ConfigHolder.locatorClass)) return config.locator;

    if (configClass ==  (ConfigHolder.userDataClass==null
            ? ConfigHolder.userDataClass= ConfigHolder.classFor("n.D._H")
            : ConfigHolder.userDataClass)) return config.userData;

    return null;
  }

  PortConfiguration getDefaultConfiguration() {
    return defaultConfiguration;
  }

}
