package T3;

import de.blinkt.openvpn.core.y_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Begin-structure calls return this same instance, so nested structures are read through one
 * decoder.
 */
public abstract class b_2 implements z8.b_2 {

    public static y_2 VpnStatus;

    @Override
    public z8.b_2 f(y8.e descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return this;
    }

    @Override
    public b_2 c(y8.e descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return this;
    }

    /**
     * The descriptor and index do not affect the result; every element is read with the same b
     * call.
     */
    public Object n(y8.e descriptor, int index, x8.a_2 deserializer) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(deserializer, "deserializer");
        return b(deserializer);
    }

    @Override
    public abstract long a();

    @Override
    public abstract boolean d();

    @Override
    public abstract char e();

    @Override
    public abstract int g();

    @Override
    public abstract byte h();

    @Override
    public abstract short i();

    @Override
    public abstract String j();

    @Override
    public abstract float k();

    @Override
    public abstract double l();

    public abstract int m(y8.e descriptor);

    public abstract P7.d_2 o();
}
