package app.config;

import n.D.gM;

/**
 * The bend handler of the default edge style.
 */
public class DefaultBendHandler implements gM {
}
