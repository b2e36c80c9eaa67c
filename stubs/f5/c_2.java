// Stand-in for Gson's ReflectionHelper (renamed); hands on to Gson's.
package f5;

import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;

public final class c_2 {
    public static final J3.k_2 a = new J3.k_2();

    private c_2() {
    }

    public static String b(Constructor constructor) {
        return ReflectionHelper.constructorToString(constructor);
    }
}
