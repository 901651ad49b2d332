/*
 * Caches fixed 65536-byte allocations in an array, with counters for allocations handed out and
 * cached. trim drops cached entries beyond what totalSpace still needs.
 */
package unnamed;

import java.util.Arrays;

public final class DefaultAllocator implements Allocator {
    public final boolean trimOnReset;
    public final int individualAllocationSize;
    public int allocatedCount;
    public int availableCount;
    public int totalSpace;
    public SizedBytes[] availableAllocations;

    public DefaultAllocator() {
        trimOnReset = true;
        individualAllocationSize = 65536;
        availableCount = 0;
        availableAllocations = new SizedBytes[100];
    }

    // Releases cached allocations beyond what the target size still needs.
    public final synchronized void trim() {
        // Ceiling division: a totalSpace of 100000 gives (100000+65535)/65536 = 2 allocations, so
        // with 1 allocated the target is 1 cached entry.
        int sum = totalSpace + individualAllocationSize - 1;
        int targetAllocationCount = Math.max(0, sum / individualAllocationSize - allocatedCount);
        if (targetAllocationCount >= availableCount) {return;}
        Arrays.fill(availableAllocations, targetAllocationCount, availableCount, null);
        availableCount = targetAllocationCount;
    }
}
