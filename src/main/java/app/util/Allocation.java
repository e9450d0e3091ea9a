package app.util;

/**
 * A slice of a byte array, starting at offset, that holds loaded sample data.
 */
public final class Allocation {
    public final byte[] data;
    public final int offset;

    public Allocation(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }
}
