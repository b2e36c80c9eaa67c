/*
 * Entry class of the bound native package. Its static block initializes go.Seq and the Go side.
 * Its static natives configure the tunnel engine, query blocked connection history and browser
 * policy through string arguments, and start a Tunnel. The nested proxy classes let Go-implemented
 * objects be used through the PacketWriter, LocalNetwork, FlowOwner and SocketProtector
 * interfaces, each forwarding calls by a Seq reference number.
 */
package norvator;

import go.Seq;

/**
 * Seq.touch() runs before the native _init(). The other bound classes call Norvator.touch() in
 * their own static blocks, so this initializer has already run before any of their native methods
 * is reached.
 */
public abstract class Norvator {static { Seq.touch(); _init(); }
	
	/**
	 * Only static members are used; the private constructor prevents instances.
	 */
	private Norvator() {} // uninstantiable
	
	// touch is called from other bound packages to initialize this package
	public static void touch() {}
	
	/**
	 * Runs once from the static block, after Seq.touch().
	 */
	private static native void _init();
	
	/**
	 * These are compile-time String constants, so code that reads them gets the value inlined and
	 * does not trigger this class's static initializer or _init.
	 */
	public static final String EnvelopeBatterySaver = "battery_saver";
	public static final String FeatureBulkLearn = "u2_bulk_learn";
	public static final String FeatureDNSHedge = "v1_dns_hedge";
	public static final String FeatureHybrid = "u2_hybrid";
	public static final String FeatureSSHPipelinedAuth = "v1_ssh_pipelined_auth";
	public static final String FeatureStallSteering = "v1_stall_steering";
	public static final String FeatureUDPRehome = "v1_udp_rehome";
	public static final String FeatureUltra2 = "v2";
	public static final String FeatureUltra2Standby = "ultra2_standby";
	public static final String UltraModeAuto = "auto";
	public static final String UltraModeU1 = "u1";
	public static final String UltraModeU2 = "u2";
	
	/** setBatterySaverTuning sets the battery saver tuning values. */
	public static native void setBatterySaverTuning(long batterySaverIdleMax, long batterySaverActiveProbe, long batterySaverActiveWindow, long batterySaverTakeoverGrace, long ultra2HealthyCarrierRefreshIdleMax, long ultra2HealthyCarrierRefreshIdleStep);
	
	public static native void cancelPendingStarts();
	
	/** setCarrierFallbackPorts sets the carrier fallback ports. */
	public static native void setCarrierFallbackPorts(String ports);
	
	/** setForceUltra1 forces the Ultra 1 mode on or off. */
	public static native void setForceUltra1(boolean forceUltra1);
	
	/** setHybridPolicyDir sets the directory of the hybrid policy. */
	public static native void setHybridPolicyDir(String dir);
	
	/** setIOSPacketTunnelProfile turns the iOS packet tunnel profile on or off. */
	public static native void setIOSPacketTunnelProfile(boolean on);
	
	public static native void setUltra2CarrierRefresh(long interval);
	
	public static native void setUltra2Carriers(long n);
	
	public static native String version();
	
	/**
	 * Blocked history, scopes, leases and forbidden routes travel as plain strings, JSON where the
	 * parameter name says so; the Java side neither parses nor checks them.
	 */
	public static native String blockedEvents();
	
	public static native String blockedEventsScoped(String scopeJSON);
	
	public static native boolean clearBlockedEventsScoped(String scopeJSON, String ticket);
	
	public static native String blockedHistoryBinding(String profile, String forbiddenRoutesJSON);
	
	public static native String inspectProfile(String profile, String endpointAndPinJSON);
	
	public static native boolean profileCarriesIPv6(String profile, String forbiddenRoutesJSON);
	
	public static native String attachBrowserPolicyLease(String scopeJSON, String profile, String leaseJSON, String browserHistoryJSON, String forbiddenRoutesJSON);
	
	public static native String browserPolicySnapshot(String profile, String leaseJSON, String forbiddenRoutesJSON);
	
	public static native boolean invalidateBrowserPolicyLease(String ticket);
	
	public static native void clearBlockedEvents();
	
	/**
	 * Returns a StartOperation proxy around a Go-side object, on which a local network reader and
	 * features can be set and whose start can be cancelled.
	 */
	public static native StartOperation newStartOperation();
	
	public static native void setNetworkIdentity(String id);
	
	/** setMobileProfile turns the mobile profile on or off. */
	public static native void setMobileProfile(boolean enabled);
	
	/**
	 * Hands the Java writer and protector objects to native code, which can call back into them;
	 * the returned Tunnel is a proxy for the running Go tunnel.
	 */
	public static native Tunnel start(String profile, byte[] config, String configExtension, PacketWriter writer, SocketProtector socketProtector);
	
	public static native long footprintBytes();
	
	public static native void setFootprintBytes(long n);
	
	public static native String inspectBlockedHistoryScope(String scopeJSON, String forbiddenRoutesJSON);
	
	/**
	 * Proxy for a Go-implemented PacketWriter; each call goes to the Go object identified by
	 * refnum.
	 */
	public static final class proxyPacketWriter implements Seq.Proxy, PacketWriter {
		
		private final int refnum;
		
		/**
		 * Raises the Go reference count before the handle is passed back to Go.
		 */
		@Override public final int incRefnum() { Seq.incGoRef(refnum, this); return refnum; }
		
		/**
		 * Called with an existing Go handle; trackGoRef links that handle to this proxy's
		 * lifetime.
		 */
		public proxyPacketWriter(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void writePacket(byte[] packet);
		
		@Override public native void writePackets(byte[] frames);
		
	}
	
	/**
	 * Same pattern as proxyPacketWriter, for a Go-implemented LocalNetwork.
	 */
	public static final class proxyLocalNetwork implements Seq.Proxy, LocalNetwork {
		
		private final int refnum;
		
		@Override public final int incRefnum() { Seq.incGoRef(refnum, this); return refnum; }
		
		public proxyLocalNetwork(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native boolean localNetworkUp();
		
		@Override public native String localDNSServers();
		
		@Override public native String localDNSSuffixes();
		
	}
	
	/**
	 * Same pattern, for a Go-implemented FlowOwner.
	 */
	public static final class proxyFlowOwner implements Seq.Proxy, FlowOwner {
		
		private final int refnum;
		
		@Override public final int incRefnum() { Seq.incGoRef(refnum, this); return refnum; }
		
		public proxyFlowOwner(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native String ownerPackages(long protocol, String localIP, long localPort, String remoteIP, long remotePort);
		
	}
	
	/**
	 * Same pattern for SocketProtector; protect passes the descriptor as a long and returns the Go
	 * object's answer.
	 */
	public static final class proxySocketProtector implements Seq.Proxy, SocketProtector {
		
		private final int refnum;
		
		@Override public final int incRefnum() { Seq.incGoRef(refnum, this); return refnum; }
		
		public proxySocketProtector(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native boolean protect(long fd);
		
	}
	
}
