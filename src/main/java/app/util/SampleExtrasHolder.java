package app.util;

/**
 * Where the sample being read lies in the queue's data: offset and size, its encryption, and the
 * offset of the sample after it.
 */
public final class SampleExtrasHolder {
    public int size;
    public long offset;
    public long nextOffset;
    public CryptoData cryptoData;
}
