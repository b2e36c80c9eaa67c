// Stand-in for gomobile's Seq runtime: the Go side's values by refnum and how often each was handed out.
package go;

import java.util.HashMap;
import java.util.Map;

public final class Seq {
    static final Map<Integer, Object> values = new HashMap<>();
    static final Map<Integer, Integer> refs = new HashMap<>();
    static int lastRefnum;

    /** gomobile loads libgojni here; the stand-in Go side lives in this class. */
    public static void touch() {
    }

    public static synchronized int newGoValue(Object value) {
        values.put(++lastRefnum, value);
        return lastRefnum;
    }

    public static synchronized Object goValue(int refnum) {
        Object value = values.get(refnum);
        if (value == null) {
            throw new IllegalStateException("unknown Go refnum " + refnum);
        }
        return value;
    }

    public static synchronized void incGoRef(int refnum, GoObject proxy) {
        goValue(refnum);
        refs.merge(refnum, 1, Integer::sum);
    }

    /**
     * Only counts the reference, and counts never fall; gomobile also tracks the proxy so the Go
     * value is released once it is collected.
     */
    public static synchronized void trackGoRef(int refnum, GoObject proxy) {
        incGoRef(refnum, proxy);
    }

    public interface GoObject {
        int incRefnum();
    }

    public interface Proxy extends GoObject {
    }
}
