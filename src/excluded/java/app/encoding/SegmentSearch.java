package app.encoding;

import binary.SegmentedBytes;

public final class SegmentSearch {
    // Index of the entry in offsets() that matches pos + 1, or of the first one greater than it
    public static final int segmentIndex(SegmentedBytes segmented, int pos) {
        // Only the first segments().length offsets are searched. With offsets [3, 7, 10], pos 6
        // finds 7 at index 1, and pos 3 has insertion point 1, giving segment 1.
        int index = binarySearchInts(segmented.offsets(), pos + 1, 0, segmented.segments().length);
        return index < 0 ? ~index : index;
    }

    /**
     * The array must be sorted ascending, and toIndex is exclusive. On a miss the result is
     * ~insertionPoint, which is always negative.
     */
    public static final int binarySearchInts(int[] array, int value, int fromIndex, int toIndex) {
        int high = toIndex - 1;
        while (fromIndex <= high) {
            // The unsigned shift keeps the midpoint correct even when the sum overflows int.
            int mid = (fromIndex + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                fromIndex = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~fromIndex;
    }
}
