// Stand-in for Gson's UnsafeAllocator (renamed); hands on to Gson's.
package c5;

import com.google.gson.internal.UnsafeAllocator;

public final class w_2 {
    public static final w_2 a = new w_2();

    public Object a(Class type) throws Exception {
        return UnsafeAllocator.INSTANCE.newInstance(type);
    }
}
