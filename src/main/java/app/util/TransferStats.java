package app.util;

/**
 * Figures about one transfer.
 */
public final class TransferStats {
}
