package app.config;

import n.D.GQ;

/**
 * The path calculator of the default edge style.
 */
public class DefaultPathCalculator implements GQ {
}
