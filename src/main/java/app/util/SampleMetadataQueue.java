package app.util;

/**
 * A ring of sample metadata. Entry relativeFirstIndex is the next sample to read, and length
 * entries follow it, wrapping at capacity.
 */
public final class SampleMetadataQueue {
    public final int capacity;
    public final long[] offsets;
    public final int[] sizes;
    public final int[] flags;
    public final long[] timesUs;
    public final CryptoData[] cryptoDatas;
    public final Format[] formats;
    public int length;
    public int absoluteFirstIndex;
    public int relativeFirstIndex;
    public long largestDiscardedTimestampUs = Long.MIN_VALUE;
    /**
     * The format of the samples being loaded, which may have no samples queued yet.
     */
    public Format upstreamFormat;

    public SampleMetadataQueue(int capacity) {
        this.capacity = capacity;
        offsets = new long[capacity];
        sizes = new int[capacity];
        flags = new int[capacity];
        timesUs = new long[capacity];
        cryptoDatas = new CryptoData[capacity];
        formats = new Format[capacity];
    }

    public boolean hasNextSample() {
        return length > 0;
    }
}
