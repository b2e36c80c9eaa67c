// Stand-in for an R8-merged class (renamed), int kind: kind 14 is the reply lambda of an in_app_purchase Pigeon call
// (a hands the reply to the wrapped callback); kind 12 carries the hold release token (value).
package A8;

public class H_2 {
    public final int kind;
    public final Object value;

    public H_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public Object a(Object reply) {
        return ((C2.a_2) value).a(reply);
    }
}
