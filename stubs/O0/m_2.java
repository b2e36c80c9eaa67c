// Stand-in for RecyclerView's ViewBoundsCheck (renamed), called members only.
package O0;

public final class m_2 {
    public final Object callback;

    public m_2(Object callback) {
        this.callback = callback;
    }
}
