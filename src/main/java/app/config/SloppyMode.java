package app.config;

/**
 * A value for SloppyRectKey.
 */
final class SloppyMode
{
}
