package app.config;

import n.D.*;

/**
 * A named node port configuration: one item for each key class of NodePortConfigurations, null
 * where absent.
 */
class PortConfiguration {

  /**
   * The name is fixed; the items are filled in after construction.
   */
  final String name;

  Sf style;
  nB label;
  SD layout;
  nm painter;
  _2 handler;
  rc locator;
  _H userData;

  PortConfiguration(String name) {
    this.name = name;
  }
}
