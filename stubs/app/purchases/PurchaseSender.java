// Stand-in for in_app_purchase's success delivery of a Pigeon result to its callback.
package app.purchases;

public final class PurchaseSender {
    public static void send(Object pigeonResult, v6.d_2 callback) {
        callback.a(pigeonResult);
    }
}
