package app.util;

import android.media.MediaCodec;
import android.os.Build;

import java.nio.ByteBuffer;

/**
 * A renderer that produces a single stream of a particular type for playback.
 */
public abstract class BaseRenderer implements Renderer {

    /**
     * The type of the renderer.
     */
    public final int trackType;

    public RendererConfiguration owner;
    public int index;
    /**
     * Lifecycle values used here: 0 disabled, 1 enabled, 2 started. enable moves 0 to 1, start
     * moves 1 to 2, stop moves 2 to 1, and disable moves 1 to 0.
     */
    public int state;
    public SampleStream stream;
    /**
     * Added to every buffer timestamp and to finite subsample offsets in readSource, which shifts
     * stream time into renderer time.
     */
    public long offsetUs;
    public boolean streamEnded;
    public boolean needsReset;

    /**
     * @param trackType The track type that the renderer handles.
     */
    public BaseRenderer(int trackType) {
        this.trackType = trackType;
        // Stays true until enable or replaceStream attaches a stream. Reading an end-of-stream
        // buffer sets it again.
        needsReset = true;
    }

    @Override
    public MediaClock getMediaClock() {
        // This renderer supplies no clock of its own. Subclasses that drive playback time override
        // this.
        return null;
    }

    @Override
    public final int getTrackType() {
        return trackType;
    }

    @Override
    public final BaseRenderer getCapabilities() {
        // The renderer reports its own capabilities.
        return this;
    }

    @Override
    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    public final void enable(RendererConfiguration owner, Format[] formats, SampleStream stream, long positionUs,
                             boolean joining, long offsetUs) throws PlaybackException {
        // Only a disabled renderer can be enabled. Calling enable twice fails here.
        Utils.checkState(state == 0);
        this.owner = owner;
        state = 1;
        // onEnabled runs before the stream is attached, and onStreamChanged runs before
        // onPositionReset. Subclasses can rely on this order.
        onEnabled(joining);
        // A stream that has been marked ended cannot be swapped. Only resetPosition or disable
        // clear the flag.
        Utils.checkState(!streamEnded);
        this.stream = stream;
        needsReset = false;
        this.offsetUs = offsetUs;
        onStreamChanged(formats, offsetUs);
        onPositionReset(positionUs, joining);
    }

    @Override
    public final boolean getNeedsReset() {
        return needsReset;
    }

    @Override
    public final void replaceStream(Format[] formats, SampleStream stream, long offsetUs) {
        Utils.checkState(!streamEnded);
        this.stream = stream;
        needsReset = false;
        this.offsetUs = offsetUs;
        onStreamChanged(formats, offsetUs);
    }

    @Override
    public final SampleStream getStream() {
        return stream;
    }

    @Override
    public final void resetPosition(long positionUs) throws PlaybackException {
        // Clearing the ended flag lets readSource report samples again after a seek.
        streamEnded = false;
        needsReset = false;
        onPositionReset(positionUs, false);
    }

    @Override
    public final void start() {
        Utils.checkState(state == 1);
        state = 2;
        onStarted();
    }

    @Override
    public final void stop() {
        Utils.checkState(state == 2);
        state = 1;
        onStopped();
    }

    @Override
    public final void disable() {
        // A started renderer must be stopped before it is disabled.
        Utils.checkState(state == 1);
        state = 0;
        // readSource and maybeThrowError dereference stream, so neither may be called again until
        // the renderer is re-enabled.
        stream = null;
        streamEnded = false;
        onDisabled();
    }

    @Override
    public final boolean isStreamEnded() {
        return streamEnded;
    }

    @Override
    public final void maybeThrowError() {
        // Rethrows any pending load error from the loader that feeds this stream.
        stream.mediaPeriod.loader.maybeThrowError();
    }

    @Override
    public void handleMessage(int what, Object object) throws PlaybackException {
        // Do nothing.
    }

    @Override
    public final void markEndOfStream() {
        streamEnded = true;
    }

    /**
     * Reads from the enabled upstream source. Returns -4 if a buffer was read, -5 if a new
     * {@link Format} was read into {@code formatHolder}, and -3 if nothing was read. When the end of
     * the stream is read, -4 is returned only if the stream has been marked as ended.
     *
     * @param formatHolder  A {@link FormatHolder} to populate in the case of reading a format.
     * @param buffer        A {@link DecoderInputBuffer} to populate in the case of reading a sample or the end of
     *                      the stream. If the caller requires the sample data then it must ensure that it has a
     *                      byte buffer ready to read the sample into.
     * @param formatRequired Whether the caller requires that the format of the stream be read even if
     *                      it's not changing. A sample will never be read if set to true, however it is still
     *                      possible for the end of stream or nothing to be read.
     * @return The result, which can be -4, -3 or -5.
     */
    public final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer,
                                boolean formatRequired) {
        // Result codes: -4 means a buffer (sample or end of stream) was read, -5 means a format
        // was read, and -3 means nothing was read.
        SampleStream sampleStream = this.stream;
        MediaPeriod mediaPeriod = sampleStream.mediaPeriod;
        int track = sampleStream.track;
        int result;
        // While reads are blocked or suppressed, the queue is left untouched and nothing is
        // reported.
        if (!mediaPeriod.readBlocked && !mediaPeriod.suppressRead()) {
            SampleQueue sampleQueue = mediaPeriod.sampleQueues.valueAt(track);
            boolean loadingFinished = mediaPeriod.loadingFinished;
            // Samples earlier than the last seek position are flagged decode-only further down.
            long decodeOnlyUntilUs = mediaPeriod.lastSeekPositionUs;
            SampleMetadataQueue metadataQueue = sampleQueue.metadataQueue;
            Format downstreamFormat = sampleQueue.downstreamFormat;
            SampleExtrasHolder extrasHolder = sampleQueue.extrasHolder;
            int peekResult;
            // Peek the next sample or format from the metadata queue.
            peek: {
                formatRead: {
                    bufferRead: {
                        // Only metadata indices change under this lock. Sample bytes are copied
                        // after it is released.
                        synchronized (metadataQueue) {
                            if (!metadataQueue.hasNextSample()) {
                                // An empty queue after loading has finished yields a buffer whose
                                // only flag is end of stream, taken down the buffer path.
                                if (loadingFinished) {
                                    buffer.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                                    break bufferRead;
                                }
                                // With no samples queued, a pending upstream format is still
                                // delivered if it is required or if it differs by identity from
                                // the last format sent downstream.
                                if (metadataQueue.upstreamFormat != null
                                        && (formatRequired || metadataQueue.upstreamFormat != downstreamFormat)) {
                                    formatHolder.format = metadataQueue.upstreamFormat;
                                    break formatRead;
                                }
                            } else {
                                // A format change is reported before its sample. The sample is not
                                // consumed, so the next call returns it.
                                if (formatRequired
                                        || metadataQueue.formats[metadataQueue.relativeFirstIndex] != downstreamFormat) {
                                    formatHolder.format = metadataQueue.formats[metadataQueue.relativeFirstIndex];
                                    break formatRead;
                                }
                                // Without a data buffer the sample stays queued and the result is
                                // -3.
                                if (buffer.data != null) {
                                    long timeUs = buffer.timeUs = metadataQueue.timesUs[metadataQueue.relativeFirstIndex];
                                    buffer.flags = metadataQueue.flags[metadataQueue.relativeFirstIndex];
                                    extrasHolder.size = metadataQueue.sizes[metadataQueue.relativeFirstIndex];
                                    extrasHolder.offset = metadataQueue.offsets[metadataQueue.relativeFirstIndex];
                                    extrasHolder.cryptoData = metadataQueue.cryptoDatas[metadataQueue.relativeFirstIndex];
                                    metadataQueue.largestDiscardedTimestampUs =
                                            Math.max(metadataQueue.largestDiscardedTimestampUs, timeUs);
                                    // The metadata arrays form a ring. relativeFirstIndex wraps to
                                    // 0 at capacity (capacity 1000: index 999 becomes 0), while
                                    // absoluteFirstIndex keeps counting.
                                    metadataQueue.length--;
                                    int relativeFirstIndex = ++metadataQueue.relativeFirstIndex;
                                    metadataQueue.absoluteFirstIndex++;
                                    if (relativeFirstIndex == metadataQueue.capacity) {
                                        metadataQueue.relativeFirstIndex = 0;
                                    }
                                    // Start of the following sample, or the end of this one if the
                                    // queue is now empty. For example, offset 500 and size 200
                                    // give 700.
                                    extrasHolder.nextOffset = metadataQueue.length > 0
                                            ? metadataQueue.offsets[metadataQueue.relativeFirstIndex]
                                            : extrasHolder.offset + extrasHolder.size;
                                    break bufferRead;
                                }
                            }
                        }
                        peekResult = -3;
                        break peek;
                    }
                    peekResult = -4;
                    break peek;
                }
                peekResult = -5;
            }
            if (peekResult == -5) {
                sampleQueue.downstreamFormat = formatHolder.format;
                result = -5;
            } else if (peekResult == -4) {
                if (!buffer.isEndOfStream()) {
                    // 0x80000000 marks decode-only samples, meaning those earlier than the last
                    // seek position.
                    if (buffer.timeUs < decodeOnlyUntilUs) {
                        buffer.flags |= 0x80000000;
                    }
                    if (buffer.getFlag(1073741824)) {
                        // Encrypted sample: read the signal byte, the IV and the subsample layout.
                        SampleExtrasHolder encryptedExtras = sampleQueue.extrasHolder;
                        long offset = encryptedExtras.offset;
                        // The first byte is the signal byte. Its high bit means subsample
                        // encryption, and its low 7 bits give the IV size. For example, 0x88 means
                        // subsamples with an 8-byte IV.
                        sampleQueue.scratch.reset(1);
                        sampleQueue.readData(offset, sampleQueue.scratch.data, 1);
                        long position = offset + 1L;
                        byte signalByte = sampleQueue.scratch.data[0];
                        boolean subsampleEncryption;
                        if ((signalByte & 0x80) != 0) {
                            subsampleEncryption = true;
                        } else {
                            subsampleEncryption = false;
                        }
                        int ivSize = signalByte & 0x7f;
                        CryptoInfo cryptoInfo = buffer.cryptoInfo;
                        if (cryptoInfo.iv == null) {
                            // The IV array is allocated once and reused for later samples.
                            cryptoInfo.iv = new byte[16];
                        }
                        sampleQueue.readData(position, buffer.cryptoInfo.iv, ivSize);
                        long readPosition = position + ivSize;
                        int subsampleCount;
                        if (subsampleEncryption) {
                            sampleQueue.scratch.reset(2);
                            sampleQueue.readData(readPosition, sampleQueue.scratch.data, 2);
                            readPosition += 2L;
                            // The subsample count is an unsigned 16-bit value, from 0 to 65535.
                            subsampleCount = sampleQueue.scratch.readUnsignedShort();
                        } else {
                            subsampleCount = 1;
                        }
                        int[] clearDataSizes = buffer.cryptoInfo.numBytesOfClearData;
                        // Existing arrays are reused when they are long enough. They may be longer
                        // than subsampleCount, and numSubSamples gives the real count.
                        if (clearDataSizes == null || clearDataSizes.length < subsampleCount) {
                            clearDataSizes = new int[subsampleCount];
                        }
                        int[] encryptedDataSizes = buffer.cryptoInfo.numBytesOfEncryptedData;
                        if (encryptedDataSizes == null || encryptedDataSizes.length < subsampleCount) {
                            encryptedDataSizes = new int[subsampleCount];
                        }
                        if (subsampleEncryption) {
                            // Each entry is a 2-byte clear size followed by a 4-byte encrypted
                            // size, so 3 subsamples take 18 bytes.
                            int subsampleDataLength = subsampleCount * 6;
                            sampleQueue.scratch.reset(subsampleDataLength);
                            sampleQueue.readData(readPosition, sampleQueue.scratch.data, subsampleDataLength);
                            readPosition += (long) subsampleDataLength;
                            sampleQueue.scratch.setPosition(0);
                            for (int i = 0; i < subsampleCount; i++) {
                                clearDataSizes[i] = sampleQueue.scratch.readUnsignedShort();
                                encryptedDataSizes[i] = sampleQueue.scratch.readUnsignedIntToInt();
                            }
                        } else {
                            clearDataSizes[0] = 0;
                            // With no subsample table, everything after the signal byte and IV is
                            // encrypted. Size 1000 with a 1-byte signal and an 8-byte IV gives
                            // 991.
                            encryptedDataSizes[0] = encryptedExtras.size - (int) (readPosition - encryptedExtras.offset);
                        }
                        CryptoData cryptoData = encryptedExtras.cryptoData;
                        CryptoInfo info = buffer.cryptoInfo;
                        byte[] key = cryptoData.encryptionKey;
                        byte[] iv = info.iv;
                        int mode = cryptoData.cryptoMode;
                        info.numSubSamples = subsampleCount;
                        info.numBytesOfClearData = clearDataSizes;
                        info.numBytesOfEncryptedData = encryptedDataSizes;
                        info.key = key;
                        info.iv = iv;
                        info.mode = mode;
                        int sdkInt = SdkInfo.SDK_INT;
                        // From API 16, the framework CryptoInfo receives the same values, sharing
                        // the same arrays.
                        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
                            MediaCodec.CryptoInfo frameworkCryptoInfo = info.frameworkCryptoInfo;
                            frameworkCryptoInfo.numSubSamples = subsampleCount;
                            frameworkCryptoInfo.numBytesOfClearData = clearDataSizes;
                            frameworkCryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
                            frameworkCryptoInfo.key = key;
                            frameworkCryptoInfo.iv = iv;
                            frameworkCryptoInfo.mode = mode;
                            if (sdkInt >= Build.VERSION_CODES.N) {
                                CryptoInfoWrapper patternHolder = info.patternHolder;
                                // From API 24, a 0/0 pattern is set explicitly on the framework
                                // object.
                                patternHolder.pattern.set(0, 0);
                                patternHolder.cryptoInfo.setPattern(patternHolder.pattern);
                            }
                        }
                        // Moving past the encryption header leaves offset and size describing only
                        // the payload. Offset 100 with 9 header bytes becomes 109, and size drops
                        // by 9.
                        long extrasOffset = encryptedExtras.offset;
                        int bytesRead = (int) (readPosition - extrasOffset);
                        encryptedExtras.offset = extrasOffset + bytesRead;
                        encryptedExtras.size -= bytesRead;
                    }
                    int size = sampleQueue.extrasHolder.size;
                    ByteBuffer data = buffer.data;
                    if (data == null) {
                        buffer.ensureSpaceForWrite(size);
                        data = buffer.data;
                    }
                    int capacity = data.capacity();
                    int requiredCapacity = buffer.data.position() + size;
                    if (capacity < requiredCapacity) {
                        buffer.ensureSpaceForWrite(requiredCapacity);
                    }
                    // Copy the sample data out of the allocation chain.
                    SampleExtrasHolder holder = sampleQueue.extrasHolder;
                    long absolutePosition = holder.offset;
                    ByteBuffer target = buffer.data;
                    int remaining = holder.size;
                    // Drops allocations that end before this sample starts.
                    sampleQueue.advanceReadTo(absolutePosition);
                    while (remaining > 0) {
                        // A sample can span allocations. With allocationLength 65536, position
                        // 65000 and 1000 bytes remaining, 536 bytes are copied first and the rest
                        // comes from the next node.
                        int positionInAllocation = (int) (absolutePosition - sampleQueue.readAllocationNode.startPosition);
                        int toCopy = Math.min(remaining, sampleQueue.allocationLength - positionInAllocation);
                        Allocation allocation = sampleQueue.readAllocationNode.allocation;
                        target.put(allocation.data, allocation.offset + positionInAllocation, toCopy);
                        absolutePosition += (long) toCopy;
                        remaining -= toCopy;
                        // Each fully read allocation is returned to the allocator and the read
                        // node advances.
                        if (absolutePosition == sampleQueue.readAllocationNode.endPosition) {
                            sampleQueue.allocator.release(allocation);
                            sampleQueue.readAllocationNode = sampleQueue.readAllocationNode.clear();
                        }
                    }
                    // Skips to the next sample's start, so any bytes between samples are
                    // discarded.
                    sampleQueue.advanceReadTo(sampleQueue.extrasHolder.nextOffset);
                }
                result = -4;
            } else {
                if (peekResult != -3) {
                    // Only -3 can remain here. Any other value indicates an inconsistent peek.
                    throw new IllegalStateException();
                }
                result = -3;
            }
        } else {
            result = -3;
        }
        if (result == -4) {
            // End of stream is reported as -4 only after markEndOfStream. Until then callers see
            // -3, but needsReset is already set.
            if (buffer.isEndOfStream()) {
                needsReset = true;
                return streamEnded ? -4 : -3;
            }
            // For example, timeUs 2000000 with offsetUs 10000000 becomes 12000000.
            buffer.timeUs += offsetUs;
        } else if (result == -5) {
            Format format = formatHolder.format;
            // A subsample offset of Long.MAX_VALUE is passed on unchanged. Any other value is
            // shifted by offsetUs.
            if (format.subsampleOffsetUs != Long.MAX_VALUE) {
                formatHolder.format = format.copyWithSubsampleOffsetUs(format.subsampleOffsetUs + offsetUs);
            }
        }
        return result;
    }

    /**
     * Called when the renderer is enabled.
     *
     * @param joining Whether this renderer is being enabled to join an ongoing playback.
     */
    public abstract void onEnabled(boolean joining);

    /**
     * Called when the renderer is disabled.
     */
    public abstract void onDisabled();

    /**
     * Called when the renderer is started.
     */
    public abstract void onStarted();

    /**
     * Called when the renderer is stopped.
     */
    public abstract void onStopped();

    /**
     * Called when the renderer's set of enabled formats changes.
     * <p>
     * The default implementation is a no-op.
     *
     * @param formats The enabled formats.
     */
    public void onStreamChanged(Format[] formats, long offsetUs) {
    }

    /**
     * Called when the position is reset, on enabling and from {@link #resetPosition(long)}.
     *
     * @param positionUs The new playback position in microseconds.
     * @param joining    Whether this renderer is being enabled to join an ongoing playback.
     * @throws PlaybackException If an error occurs.
     */
    public abstract void onPositionReset(long positionUs, boolean joining) throws PlaybackException;

}
