// Stand-in for the companion of the WireGuard plugin's TunnelState; the tree calls none of its members (the state
// of a backend status is mapped by app.vpn.NoticeDispatcher kind 1).
package app.wireguard;

public final class TunnelStateCompanion {
}
