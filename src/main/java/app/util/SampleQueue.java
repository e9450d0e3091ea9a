package app.util;

import java.util.ArrayDeque;

/**
 * The queued samples of one track: their metadata, and their data in a chain of allocations of
 * allocationLength bytes each. Reading releases each allocation that has been read past.
 */
public final class SampleQueue {
    public final Allocator allocator;
    public final int allocationLength;
    public final SampleMetadataQueue metadataQueue;
    public final SampleExtrasHolder extrasHolder = new SampleExtrasHolder();
    public final Scratch scratch = new Scratch();
    /**
     * The format last reported downstream.
     */
    public Format downstreamFormat;
    /**
     * The node holding the next byte to read.
     */
    public AllocationNode readAllocationNode;

    public SampleQueue(Allocator allocator, int allocationLength, SampleMetadataQueue metadataQueue) {
        this.allocator = allocator;
        this.allocationLength = allocationLength;
        this.metadataQueue = metadataQueue;
        readAllocationNode = new AllocationNode(0, allocationLength);
    }

    /**
     * Releases the allocations that end at or before absolutePosition.
     */
    public void advanceReadTo(long absolutePosition) {
        while (absolutePosition >= readAllocationNode.endPosition) {
            allocator.release(readAllocationNode.allocation);
            readAllocationNode = readAllocationNode.clear();
        }
    }

    /**
     * Copies length bytes starting at absolutePosition into target.
     */
    public void readData(long absolutePosition, byte[] target, int length) {
        for (int done = 0; done < length; ) {
            advanceReadTo(absolutePosition);
            int positionInAllocation = (int) (absolutePosition - readAllocationNode.startPosition);
            int toCopy = Math.min(length - done, allocationLength - positionInAllocation);
            Allocation allocation = readAllocationNode.allocation;
            System.arraycopy(allocation.data, allocation.offset + positionInAllocation, target, done, toCopy);
            absolutePosition += toCopy;
            done += toCopy;
        }
    }

    /**
     * Keeps released allocations for reuse.
     */
    public static final class Allocator {
        public final ArrayDeque<Allocation> available = new ArrayDeque<>();

        public synchronized void release(Allocation allocation) {
            available.add(allocation);
        }
    }

    /**
     * One allocation of the chain, covering the bytes from startPosition up to endPosition.
     */
    public static final class AllocationNode {
        public final long startPosition;
        public final long endPosition;
        public Allocation allocation;
        public AllocationNode next;

        public AllocationNode(long startPosition, int allocationLength) {
            this.startPosition = startPosition;
            endPosition = startPosition + allocationLength;
        }

        /**
         * Drops the allocation and the link, and returns the next node.
         */
        public AllocationNode clear() {
            AllocationNode following = next;
            allocation = null;
            next = null;
            return following;
        }
    }

    /**
     * A byte array read as big-endian values from position.
     */
    public static final class Scratch {
        public byte[] data = new byte[0];
        public int position;

        /**
         * Makes room for at least length bytes and reads from the start again.
         */
        public void reset(int length) {
            if (data.length < length) {
                data = new byte[length];
            }
            position = 0;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int readUnsignedShort() {
            return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
        }

        /**
         * Reads four bytes; a value that does not fit in an int throws IllegalStateException.
         */
        public int readUnsignedIntToInt() {
            int value = readUnsignedShort() << 16 | readUnsignedShort();
            if (value < 0) {
                throw new IllegalStateException("Top bit not zero: " + value);
            }
            return value;
        }
    }
}
