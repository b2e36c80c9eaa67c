// Stand-in for an ML Kit component made from three others.
package t5;

public final class b_2 {
    public final d_2 files;
    public final n5.d_2 executors;
    public final n5.f_2 context;

    public b_2(d_2 files, n5.d_2 executors, n5.f_2 context) {
        this.files = files;
        this.executors = executors;
        this.context = context;
    }
}
