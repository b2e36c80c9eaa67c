package norvator;

/** FlowOwner returns the packages that own the flow with the given protocol and endpoints. */
public interface FlowOwner {
	/**
	 * Norvator.proxyFlowOwner forwards this call unchanged to native code.
	 */
	String ownerPackages(long protocol, String localIP, long localPort, String remoteIP, long remotePort);
}
