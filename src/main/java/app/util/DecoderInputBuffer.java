package app.util;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Receives one sample: its data, time, flags and encryption.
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
        return getFlag(MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    public boolean getFlag(int flag) {
        return (flags & flag) == flag;
    }

    /**
     * Grows data to hold at least length bytes in all, keeping what it already holds.
     */
    public void ensureSpaceForWrite(int length) {
        if (data != null && data.capacity() >= length) return;
        ByteBuffer grown = ByteBuffer.allocate(length);
        if (data != null) {
            data.flip();
            grown.put(data);
        }
        data = grown;
    }
}
