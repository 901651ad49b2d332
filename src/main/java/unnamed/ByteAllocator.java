/*
 * Pools allocations of a fixed 65,536 bytes each. release returns allocations to the available
 * array and wakes waiting threads, while trim and setTargetBufferSize discard pooled entries
 * beyond what the target buffer size still needs. Every method is synchronized on the instance, so
 * the counters and the array always change together.
 */
package unnamed;

import java.util.Arrays;

/**
 * Byte Allocator to limit the amount of memory.
 */
public final class ByteAllocator {

    public final boolean trimOnReset = true;
    public final int individualAllocationSize = 65536;
    public final Allocation[] singleAllocationHolder = new Allocation[1];

    /**
     * Pooled allocations occupy availableAllocations from index 0 up to availableCount; the slots
     * above that are null or stale.
     */
    public int availableCount = 0;
    public Allocation[] availableAllocations;

    public int allocatedCount;
    public int targetBufferSize;

    public ByteAllocator() {
        this.availableAllocations = new Allocation[100];
    }

    public final synchronized void setTargetBufferSize(int targetBufferSize) {
        boolean isTargetLower = targetBufferSize < this.targetBufferSize;
        this.targetBufferSize = targetBufferSize;
        if (isTargetLower) {
            trim();
        }
    }

    public final synchronized void release(Allocation[] allocations) {
        // Grows to double the length or to the exact size needed, whichever is larger, so one
        // release never overflows the array.
        if (availableCount + allocations.length >= availableAllocations.length) {
            Allocation[] allocation = availableAllocations;
            int newCapacity = Math.max(allocation.length * 2, availableCount + allocations.length);
            availableAllocations = Arrays.copyOf(allocation, newCapacity);
        }

        for (Allocation item : allocations) {
            availableAllocations[availableCount++] = item;
        }
        // Each released allocation stops counting as handed out.
        allocatedCount -= allocations.length;
        // Wakes every thread waiting on this allocator's monitor.
        notifyAll();
    }

    public final synchronized int getTotalBytesAllocated() {
        // The product is an int, so it stays exact only while fewer than 32,768 allocations are
        // counted.
        return allocatedCount * individualAllocationSize;
    }

    public final synchronized void trim() {
        // rounds the target size up to whole allocations
        int targetAllocationCount =
                (targetBufferSize + individualAllocationSize - 1) / individualAllocationSize - allocatedCount;
        // Example: a target of 200,000 bytes rounds up to 4 allocations. With 1 handed out, 3 may
        // stay pooled, so an availableCount of 5 drops to 3.
        int targetAvailableAllocations = Math.max(0, targetAllocationCount);
        if (targetAvailableAllocations >= availableCount) {
            return;
        }
        // Nulls the dropped slots so the removed allocations can be garbage collected.
        Arrays.fill(availableAllocations, targetAvailableAllocations, availableCount, null);
        availableCount = targetAvailableAllocations;
    }
}
