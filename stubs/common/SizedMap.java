// Stand-in for FlutterFire's pre-sized HashMap subclass.
package common;

import java.util.HashMap;

public class SizedMap<K, V> extends HashMap<K, V> {
    public SizedMap(int initialCapacity) {
        super(initialCapacity);
    }
}
