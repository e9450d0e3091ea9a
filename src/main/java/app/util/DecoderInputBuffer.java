package app.util;

import java.nio.ByteBuffer;

/**
 * Receives one sample: its data, time, flags (4 marks end of stream) and encryption.
 */
public final class DecoderInputBuffer {
    public final CryptoInfo cryptoInfo = new CryptoInfo();
    public ByteBuffer data;
    public long timeUs;
    public int flags;

    public DecoderInputBuffer(ByteBuffer data) {
        this.data = data;
    }

    public boolean isEndOfStream() {
        return getFlag(4);
    }

    public boolean getFlag(int flag) {
        return (flags & flag) == flag;
    }

    /**
     * The buffer never grows, so a sample of more bytes than it has room for is refused.
     */
    public void ensureSpaceForWrite(int length) {
        int capacity = data == null ? 0 : data.capacity();
        throw new IllegalStateException("Buffer too small (" + capacity + " < " + length + ")");
    }
}
