// Stand-in for an unidentified library's source of endpoints.
package lists;

public class ItemSource {
    public final FrozenArrayList endpoints;

    public ItemSource(FrozenArrayList endpoints) {
        this.endpoints = endpoints;
    }

    public FrozenArrayList getEndpoints() {
        return endpoints;
    }
}
