package norvator;

import go.Seq;

import java.util.Arrays;

/** Tunnel controls one running tunnel. */
public final class Tunnel implements Seq.Proxy {
	
	static { Norvator.touch(); }
	
	private final int refnum;
	
	@Override public final int incRefnum() { Seq.incGoRef(refnum, this); return refnum; }
	
	/**
	 * Wraps a tunnel that already exists on the Go side, such as the value returned by start.
	 */
	public Tunnel(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	private static native int __New();
	
	public Tunnel() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
	
	/**
	 * Passes one packet. writePacketBatch passes several in a single native call.
	 */
	public native void writePacket(byte[] packet);
	
	/** writePacketBatch passes several packets to the tunnel in one call. */
	public native void writePacketBatch(byte[] frames);
	
	public native boolean isConnected();
	
	/** canReconnect reports whether the tunnel can still reconnect on its own. */
	public native boolean canReconnect();
	
	/** iPv4EgressDown reports whether the tunnel's IPv4 egress is down. */
	public native boolean iPv4EgressDown();
	
	/** iPv6EgressDown reports whether the tunnel's IPv6 egress is down. */
	public native boolean iPv6EgressDown();
	
	/** networkChanged tells the tunnel that the device network has changed. */
	public native void networkChanged();
	
	/**
	 * The metric and status methods below return strings built on the native side. Their format is
	 * not parsed here.
	 */
	public native String metrics();
	
	public native String transportMetrics();
	
	/** carriers returns the number of carriers of the tunnel. */
	public native long carriers();
	
	public native long linkDrops();
	
	public native String pressure();
	
	public native String connectStages();
	
	/**
	 * The owner object crosses into native code, which can call ownerPackages on it with a flow's
	 * protocol and endpoints.
	 */
	public native String setAppRoutes(String json, FlowOwner owner);
	
	public native String appRoutesStatus();
	
	public native String features();
	
	public native String lastError();
	
	/** lastICMPError reports the most recent ICMP error. */
	public native String lastICMPError();
	
	public native String protocolName();
	
	public native String carrierStatus();
	
	/**
	 * Stop runs on the Go side. This proxy's refnum stays registered with Seq after the call.
	 */
	public native void stop();
	
	/**
	 * No fields are compared, so any two Tunnel instances are equal and share one hash code.
	 */
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof Tunnel)) {
			return false;
		}
		Tunnel that = (Tunnel)o;
		return true;
	}
	
	@Override public int hashCode() {
		return Arrays.hashCode(new Object[] {});
	}
	
	/**
	 * There are no fields to print, so the output is always "Tunnel{}".
	 */
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Tunnel").append("{");
		return b.append("}").toString();
	}
	
}
