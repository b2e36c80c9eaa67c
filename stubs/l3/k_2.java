// Stand-in for CameraX's zero-shutter-lag ring buffer (renamed): keeps the latest images, closing the oldest.
package l3;

import A.o0_2;

import java.util.ArrayDeque;

public final class k_2 {
    public final int capacity;
    public final ArrayDeque<o0_2> images = new ArrayDeque<>();

    public k_2(int capacity) {
        this.capacity = capacity;
    }

    /** enqueue */
    public synchronized void s(o0_2 image) {
        images.addLast(image);
        while (images.size() > capacity) {
            images.removeFirst().close();
        }
    }
}
