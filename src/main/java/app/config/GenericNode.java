package app.config;

/**
 * A node that a SizePolicy sizes.
 */
public class GenericNode {
}
