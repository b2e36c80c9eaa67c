// Stand-in for Kotlin's Triple (renamed: first is X, second is Y, third is Z).
package A6;

import java.io.Serializable;
import java.util.Objects;

public final class n_2 implements Serializable {
    public final Object X;
    public final Object Y;
    public final Object Z;

    public n_2(Object first, Object second, Object third) {
        this.X = first;
        this.Y = second;
        this.Z = third;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof n_2 && Objects.equals(X, ((n_2) other).X) && Objects.equals(Y, ((n_2) other).Y)
                && Objects.equals(Z, ((n_2) other).Z);
    }

    @Override
    public int hashCode() {
        return Objects.hash(X, Y, Z);
    }

    @Override
    public String toString() {
        return "(" + X + ", " + Y + ", " + Z + ")";
    }
}
