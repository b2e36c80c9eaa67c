// Stand-in for an unidentified library's holder of an AtomicLong.
package app.session;

import java.util.concurrent.atomic.AtomicLong;

public final class Holder {
    public final Object value = new AtomicLong();
}
