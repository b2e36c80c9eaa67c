// Stand-in for an ML Kit component that reaches another one through a provider.
package m5;

public final class b_2 {
    public final Object provider;

    public b_2(Object provider) {
        this.provider = provider;
    }
}
