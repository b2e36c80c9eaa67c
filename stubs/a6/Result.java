// Stand-in for a plugin's result value (renamed) that app.vpn.CallbackDispatcher kind 1 hands on as it is.
package a6;

public final class Result {
}
