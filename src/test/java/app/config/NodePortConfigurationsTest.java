/*
 * Checks the shared NodePortConfigurations registry: a named map from class to object is
 * registered, read back by class, applied to a ConfigHolder and unregistered, while an unknown
 * configuration name or class name throws IllegalArgumentException.
 */
package app.config;

import static org.junit.Assert.*;

import java.util.Map;

import n.D.*;

import org.junit.After;
import org.junit.Test;

public class NodePortConfigurationsTest {

  private final NodePortConfigurations configs = NodePortConfigurations.getInstance();

  private final Sf style = new Sf() {};

  private final rc locator = new rc() {};

  /**
   * getInstance returns one shared registry, so the name is removed after each test to keep the
   * tests apart.
   */
  @After
  public void tearDown() {
    configs.unregister("ports");
  }

  private void registerPorts() {
    Map map = configs.newMap();
    map.put(Sf.class, style);
    map.put(rc.class, locator);
    configs.register("ports", map);
  }

  @Test
  public void registersAppliesAndUnregistersConfiguration() {
    registerPorts();
    assertTrue(configs.getConfigurationNames().contains("ports"));
    assertSame(style, configs.getConfiguration("ports", Sf.class));
    assertSame(locator, configs.getConfiguration("ports", rc.class));
    // A class with no entry in the map gives null.
    assertNull(configs.getConfiguration("ports", nB.class));

    ConfigHolder holder = new ConfigHolder();
    configs.applyConfiguration(holder, "ports");
    assertSame(style, holder.configuration.style);
    assertSame(locator, holder.configuration.locator);

    configs.unregister("ports");
    assertFalse(configs.getConfigurationNames().contains("ports"));
    assertNull(configs.getConfiguration("ports", Sf.class));
  }

  @Test
  public void unknownNameLeavesHolderUnchanged() {
    registerPorts();
    ConfigHolder holder = new ConfigHolder();
    configs.applyConfiguration(holder, "ports");
    PortConfiguration before = holder.configuration;
    try {
      configs.applyConfiguration(holder, "pins");
      fail();
    } catch (IllegalArgumentException e) {
      // The message quotes the unknown name.
      assertTrue(e.getMessage().indexOf("\"pins\"") >= 0);
    }
    // The failed apply leaves the holder's earlier configuration in place.
    assertSame(before, holder.configuration);
    assertNull(configs.getConfiguration("pins", Sf.class));
    try {
      ConfigHolder.classFor("n.D.none");
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
