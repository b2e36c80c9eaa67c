// Stand-in for Kotlin's Ref.ObjectRef (renamed: element is X); the one object box of the tree.
package O6;

import java.io.Serializable;

public final class v_2 implements Serializable {
    public Object X;

    @Override
    public String toString() {
        return String.valueOf(X);
    }
}
