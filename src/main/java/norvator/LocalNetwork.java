package norvator;

/** LocalNetwork reports the state of the device's local network. */
public interface LocalNetwork {
	/**
	 * Norvator.proxyLocalNetwork forwards all three methods to native code.
	 */
	boolean localNetworkUp();
	String localDNSServers();
	String localDNSSuffixes();
}
