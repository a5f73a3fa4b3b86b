package app.config;

/**
 * What the port layers of an animation are made for; they use nothing of it.
 */
class GraphHost {
}
