// Stand-in for Kotlin's Pair (renamed: first is X, second is Y).
package A6;

import java.io.Serializable;
import java.util.Objects;

public class i implements Serializable {
    public final Object X;
    public final Object Y;

    public i(Object first, Object second) {
        this.X = first;
        this.Y = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof i && Objects.equals(X, ((i) other).X) && Objects.equals(Y, ((i) other).Y);
    }

    @Override
    public int hashCode() {
        return Objects.hash(X, Y);
    }

    @Override
    public String toString() {
        return "(" + X + ", " + Y + ")";
    }
}
