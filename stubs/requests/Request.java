// Stand-in for a plugin request: the id it is dispatched under.
package requests;

public class Request {
    public final Object id;

    public Request(Object id) {
        this.id = id;
    }
}
