// Stand-in for kotlinx-serialization's Decoder and CompositeDecoder (merged, renamed), the members T3.b_2 uses.
package z8;

public interface b_2 {
    long a();

    default Object b(x8.a_2 deserializer) {
        return deserializer.deserialize(this);
    }

    b_2 c(y8.e descriptor);

    boolean d();

    char e();

    b_2 f(y8.e descriptor);

    int g();

    byte h();

    short i();

    String j();

    float k();

    double l();
}
