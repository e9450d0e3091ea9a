package app.util;

/**
 * The module whose provider methods the providers stand for. It holds no state.
 */
public final class ProviderModule {
}
