// Stand-in for Firebase components' Provider (renamed), called members only.
package app.inject;

public interface Supplier {
    Object get();
}
