// Stand-in for in_app_purchase's Pigeon success delivery (renamed): hands the response to the callback.
package v6;

public final class X_2 {
    public static void a(o_2 response, d_2 callback) {
        callback.a(response);
    }
}
