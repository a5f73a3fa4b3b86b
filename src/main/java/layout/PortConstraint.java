package layout;

/**
 * A constraint on where an edge end attaches. Routing only asks whether an edge has any.
 */
public class PortConstraint {
}
