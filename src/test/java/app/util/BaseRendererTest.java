/*
 * Tests BaseRenderer's state rules and how it reads formats, samples and end of stream from a
 * SampleStream backed by a hand-filled SampleQueue. queueSample writes one sample's metadata and
 * spreads its bytes over 4-byte allocations. It then registers the queue under track 0 of the
 * MediaPeriod, which the stream reads from. States are checked as numbers: 0 disabled, 1 enabled,
 * 2 started.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRendererTest {
    /**
     * The lifecycle hooks are empty, so each test sees only BaseRenderer's own behaviour; 1 is
     * passed to its constructor.
     */
    private final BaseRenderer renderer = new BaseRenderer(1) {
        public void onEnabled(boolean joining) {}
        public void onDisabled() {}
        public void onStarted() {}
        public void onStopped() {}
        public void onPositionReset(long positionUs, boolean joining) {}
    };
    private final MediaPeriod period = new MediaPeriod();
    private final SampleQueue.Allocator allocator = new SampleQueue.Allocator();
    /**
     * Allocations of 4 bytes each, and sample metadata with room for 8 entries.
     */
    private final SampleQueue queue = new SampleQueue(allocator, 4, new SampleMetadataQueue(8));
    private final SampleStream stream = new SampleStream(period, 0);

    /** Queues one sample at offset 0, its bytes spread over allocations of 4 bytes, each after 1 spare byte. */
    private void queueSample(Format format, long timeUs, int flags, byte[] bytes) {
        SampleMetadataQueue metadata = queue.metadataQueue;
        metadata.formats[0] = format;
        metadata.timesUs[0] = timeUs;
        metadata.flags[0] = flags;
        metadata.sizes[0] = bytes.length;
        metadata.length = 1;
        SampleQueue.AllocationNode node = queue.readAllocationNode;
        // Each pass fills one allocation and chains a new empty node 4 bytes further on. Six bytes
        // give two passes: bytes 1 to 4, then bytes 5 and 6 with two bytes unused.
        for (int i = 0; i < bytes.length; i += 4) {
            byte[] data = new byte[5];
            // Math.min limits the last chunk: at i = 4 for six bytes it copies 6 - 4 = 2 bytes.
            System.arraycopy(bytes, i, data, 1, Math.min(4, bytes.length - i));
            node.allocation = new Allocation(data, 1);
            node = node.next = new SampleQueue.AllocationNode(node.endPosition, 4);
        }
        // Key 0 matches the track index 0 the stream was created with.
        period.sampleQueues.put(0, queue);
    }

    @Test
    public void movesThroughStatesInOrderOnly() throws Exception {
        // start before enable, enable while enabled, and disable while started all throw
        // IllegalStateException; stop returns to state 1.
        assertThrows(IllegalStateException.class, renderer::start);
        renderer.enable(null, new Format[0], stream, 0, false, 0);
        assertEquals(1, renderer.getState());
        assertThrows(IllegalStateException.class, () -> renderer.enable(null, new Format[0], stream, 0, false, 0));
        renderer.start();
        assertEquals(2, renderer.getState());
        assertThrows(IllegalStateException.class, renderer::disable);
        renderer.stop();
        assertEquals(1, renderer.getState());
        period.loader.error = new IOException("load");
        // The period's load error comes out of maybeThrowError wrapped in UncheckedIOException.
        assertThrows(UncheckedIOException.class, renderer::maybeThrowError);
        renderer.disable();
        assertEquals(0, renderer.getState());
        assertNull(renderer.getStream());
    }

    @Test
    public void readsFormatThenShiftedSampleThenEndOfStream() throws Exception {
        Format format = new Format(0);
        // One 6-byte sample at 2000 us with flag 1, while the last seek position is 3000 us and
        // the renderer is enabled with offset 10000.
        queueSample(format, 2000, 1, new byte[] {1, 2, 3, 4, 5, 6});
        period.lastSeekPositionUs = 3000;
        renderer.enable(null, new Format[] {format}, stream, 0, false, 10000);
        FormatHolder holder = new FormatHolder();
        // the buffer holds a byte already and has room for 3 more, so the sample grows it
        DecoderInputBuffer buffer = new DecoderInputBuffer(ByteBuffer.allocate(4).put((byte) 9));
        // -5 means a format was read. The returned format carries the 10000 us offset.
        assertEquals(-5, renderer.readSource(holder, buffer, false));
        assertEquals(10000, holder.format.subsampleOffsetUs);
        assertEquals(-4, renderer.readSource(holder, buffer, false));
        // The sample time is shifted by the offset: 2000 + 10000 = 12000.
        assertEquals(12000, buffer.timeUs);
        // The sample's flag 1 is kept and the top bit 0x80000000 is set as well.
        assertTrue(buffer.getFlag(0x80000001));
        // The starting byte 9 stays in front of the six sample bytes, 7 bytes in all, more than
        // the 4 the buffer was allocated with.
        assertArrayEquals(new byte[] {9, 1, 2, 3, 4, 5, 6}, Arrays.copyOf(buffer.data.array(), buffer.data.position()));
        // After the read the allocator holds one allocation again.
        assertEquals(1, allocator.available.size());
        period.loadingFinished = true;
        // With loading finished and no sample queued, -3 means nothing was read, and the renderer
        // reports that it needs a reset.
        assertEquals(-3, renderer.readSource(holder, buffer, false));
        assertTrue(renderer.getNeedsReset());
        // After end of stream is marked, the next read returns -4 with a buffer flagged as end of
        // stream.
        renderer.markEndOfStream();
        assertEquals(-4, renderer.readSource(holder, buffer, false));
        assertTrue(buffer.isEndOfStream());
    }

    @Test
    public void readsEncryptionHeaderIntoCryptoInfo() throws Exception {
        // Signal byte 0x88 (subsamples, 8-byte IV), the IV, 1 subsample of 2 clear and 3 encrypted bytes, the payload.
        byte[] sample = {(byte) 0x88, 1, 2, 3, 4, 5, 6, 7, 8, 0, 1, 0, 2, 0, 0, 0, 3, 9, 9, 9, 9, 9};
        // The queue's downstream format is set to this same format, so the first read returns the
        // sample (-4) with no format read first.
        Format format = new Format(Long.MAX_VALUE);
        // The sample flag 0x40000000 marks it as encrypted, so the first 17 bytes are read as the
        // encryption header.
        queueSample(format, 0, 0x40000000, sample);
        // The crypto data supplies mode 1 and the key {7}, which both end up in the framework
        // crypto info.
        queue.metadataQueue.cryptoDatas[0] = new CryptoData(1, new byte[] {7});
        queue.downstreamFormat = format;
        renderer.enable(null, new Format[] {format}, stream, 0, false, 0);
        DecoderInputBuffer buffer = new DecoderInputBuffer(ByteBuffer.allocate(8));
        MediaCodec.CryptoInfo info = buffer.cryptoInfo.frameworkCryptoInfo;
        // A pattern is preset so the test can show the read replaces it: afterwards the encrypt
        // block count is 0.
        info.setPattern(new MediaCodec.CryptoInfo.Pattern(1, 9));
        assertEquals(-4, renderer.readSource(new FormatHolder(), buffer, false));
        assertEquals(1, info.numSubSamples);
        assertEquals(2, info.numBytesOfClearData[0]);
        assertEquals(3, info.numBytesOfEncryptedData[0]);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, Arrays.copyOf(info.iv, 8));
        assertArrayEquals(new byte[] {7}, info.key);
        assertEquals(1, info.mode);
        assertEquals(0, info.getPattern().getEncryptBlocks());
        // Only the payload remains in the buffer: the 22-byte sample minus a 17-byte header (1
        // signal byte, 8 IV bytes, 2-byte count, 6-byte subsample entry) leaves 5 bytes.
        assertArrayEquals(new byte[] {9, 9, 9, 9, 9}, Arrays.copyOf(buffer.data.array(), buffer.data.position()));
    }
}
