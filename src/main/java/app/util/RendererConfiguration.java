package app.util;

/**
 * The configuration a renderer is enabled with.
 */
public final class RendererConfiguration {
}
