package app.util;

/**
 * How a sample is encrypted: its key and the MediaCodec crypto mode.
 */
public final class CryptoData {
    public final int cryptoMode;
    public final byte[] encryptionKey;

    public CryptoData(int cryptoMode, byte[] encryptionKey) {
        this.cryptoMode = cryptoMode;
        this.encryptionKey = encryptionKey;
    }
}
