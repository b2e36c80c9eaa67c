// Stand-in for an ML Kit component made from the context component.
package t5;

public final class d_2 {
    public final n5.f_2 context;

    public d_2(n5.f_2 context) {
        this.context = context;
    }
}
