// Stand-in for Kotlin's Ref.BooleanRef (renamed: element is X); the one boolean box of the tree.
package O6;

import java.io.Serializable;

public final class s_2 implements Serializable {
    public boolean X;

    @Override
    public String toString() {
        return String.valueOf(X);
    }
}
