/*
 * Java proxy for one Go-side record of a blocked connection, reached through the integer refnum
 * that go.Seq tracks. Every getter and setter is native and reads or writes the Go object
 * directly. As a result, equals, hashCode and toString each make several native calls and show the
 * field values at the moment of the call.
 */
package norvator;

import go.Seq;

import java.util.Arrays;

/** BlockedEvent is one blocked connection attempt held by the Go side. */
public final class BlockedEvent implements Seq.Proxy {
	
	static { Norvator.touch(); }
	
	/**
	 * Handle of the Go object; Seq uses it to map this proxy to its Go counterpart.
	 */
	private final int refnum;
	
	/**
	 * Raises the Go-side reference count before the handle is passed back to Go, then returns the
	 * handle.
	 */
	@Override public final int incRefnum() { Seq.incGoRef(refnum, this); return refnum; }
	
	/**
	 * Wraps an existing Go object; trackGoRef ties that Go reference to this proxy's lifetime.
	 */
	public BlockedEvent(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	private static native int __New();
	
	/**
	 * Asks Go to allocate a fresh object, then tracks it the same way as the wrapping constructor.
	 */
	public BlockedEvent() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
	
	public final native String getHost();
	
	public final native void setHost(String v);
	
	public final native String getRule();
	
	public final native void setRule(String v);
	
	public final native long getPort();
	
	public final native void setPort(long v);
	
	public final native String getNetwork();
	
	public final native void setNetwork(String v);
	
	public final native boolean getPage();
	
	public final native void setPage(boolean v);
	
	public final native long getCount();
	
	public final native void setCount(long v);
	
	public final native String getSource();
	
	public final native void setSource(String v);
	
	/**
	 * Compares all seven fields; a null string matches only null, and port, page and count are
	 * compared by value.
	 */
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof BlockedEvent)) {
			return false;
		}
		BlockedEvent that = (BlockedEvent)o;
		String v1, v2;
		v1 = this.getHost(); v2 = that.getHost();
		if (v1 == null) { if (v2 != null) { return false; } } else if (!v1.equals(v2)) { return false; }
		v1 = this.getRule(); v2 = that.getRule();
		if (v1 == null) { if (v2 != null) { return false; } } else if (!v1.equals(v2)) { return false; }
		if (this.getPort() != that.getPort()) { return false; }
		v1 = this.getNetwork(); v2 = that.getNetwork();
		if (v1 == null) { if (v2 != null) { return false; } } else if (!v1.equals(v2)) { return false; }
		if (this.getPage() != that.getPage()) { return false; }
		if (this.getCount() != that.getCount()) { return false; }
		v1 = this.getSource(); v2 = that.getSource();
		if (v1 == null) { if (v2 != null) { return false; } } else if (!v1.equals(v2)) { return false; }
		return true;
	}
	
	@Override public int hashCode() {
		// Port and count are boxed as Long and page as Boolean, so the hash covers the same fields
		// that equals compares.
		return Arrays.hashCode(new Object[] {getHost(), getRule(), getPort(), getNetwork(), getPage(), getCount(), getSource()});
	}
	
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		// The output keeps a comma after the last field, for example
		// BlockedEvent{Host:a,...,Source:b,}, and null strings appear as null.
		b.append("BlockedEvent").append("{");
		b.append("Host:").append(getHost()).append(",");
		b.append("Rule:").append(getRule()).append(",");
		b.append("Port:").append(getPort()).append(",");
		b.append("Network:").append(getNetwork()).append(",");
		b.append("Page:").append(getPage()).append(",");
		b.append("Count:").append(getCount()).append(",");
		b.append("Source:").append(getSource()).append(",");
		return b.append("}").toString();
	}
	
}
