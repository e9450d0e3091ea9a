package app.util;

/**
 * Marker parameter type of the CryptoInfoWrapper constructor; callers pass null.
 */
public final class CryptoInfoAccessor {
}
