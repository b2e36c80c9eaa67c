// Stand-in for an in_app_purchase Pigeon result callback under another name (a v6.d_2).
package app.purchases;

public interface ReplyHandler extends v6.d_2 {
}
