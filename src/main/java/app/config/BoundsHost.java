package app.config;

/**
 * Owner of the bounds a BoundsAccumulator grows.
 */
interface BoundsHost
{
}
