// Stand-in for AndroidX ViewCompat's reflection holder (renamed), called members only; the field is looked up lazily and may stay null.
package j0;

import java.lang.reflect.Field;

public final class x_2 {
    public static Field a;
}
