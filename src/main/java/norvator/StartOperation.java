package norvator;

import go.Seq;

import java.util.Arrays;

/** StartOperation is one start of a tunnel, which can be cancelled. */
public final class StartOperation implements Seq.Proxy {
	
	static { Norvator.touch(); }
	
	private final int refnum;
	
	@Override public final int incRefnum() { Seq.incGoRef(refnum, this); return refnum; }
	
	/**
	 * Wraps an operation that already exists on the Go side under refnum.
	 */
	public StartOperation(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	private static native int __NewStartOperation();
	
	/**
	 * Creates a new Go-side operation. Norvator.newStartOperation is the static way to get one.
	 */
	public StartOperation() { this.refnum = __NewStartOperation(); Seq.trackGoRef(refnum, this); }
	
	/** setLocalNetwork sets the reader of the local network state. */
	public native void setLocalNetwork(LocalNetwork localNetwork);
	
	/** setFeatures sets the feature set for this operation. */
	public native void setFeatures(String featuresJSON);
	
	/**
	 * Takes the same arguments as the static Norvator.start, but runs through this operation
	 * object.
	 */
	public native Tunnel start(String profile, byte[] config, String configExtension, PacketWriter writer, SocketProtector socketProtector);
	
	public native void cancel();
	
	public native String blockedHistorySnapshot(String json, String forbiddenRoutesJSON);
	
	public native boolean setBlockedHistoryTicket(String ticket);
	
	public native boolean clearBlockedHistory(String json, String forbiddenRoutesJSON, String ticket);
	
	/**
	 * No fields are compared, so any two StartOperation instances are equal. hashCode agrees by
	 * hashing an empty array.
	 */
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof StartOperation)) {
			return false;
		}
		StartOperation that = (StartOperation)o;
		return true;
	}
	
	@Override public int hashCode() {
		return Arrays.hashCode(new Object[] {});
	}
	
	/**
	 * There are no fields to print, so the output is always "StartOperation{}".
	 */
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("StartOperation").append("{");
		return b.append("}").toString();
	}
	
}
