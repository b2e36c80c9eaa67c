// Stand-in for media3's Util (renamed), called members only.
package app.util;

public final class Util {
    /**
     * The index of the last element below value (or equal to it, with inclusive; then the first of
     * equal ones), and 0 when there is none.
     */
    public static int binarySearch(long[] array, long value, boolean inclusive) {
        int low = 0;
        int high = array.length - 1;
        int floor = -1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (array[mid] < value || (inclusive && array[mid] == value && (mid == 0 || array[mid - 1] < value))) {
                floor = mid;
                if (array[mid] == value) {
                    break;
                }
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // Always clamps a missing floor to 0, as media3's binarySearchFloor does only when
        // stayInBounds is true; otherwise it returns -1.
        return Math.max(0, floor);
    }
}
