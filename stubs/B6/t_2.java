// Stand-in for Kotlin's EmptyMap singleton (renamed).
package B6;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class t_2 extends AbstractMap implements Serializable {
    public static final t_2 X = new t_2();

    private t_2() {
    }

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
