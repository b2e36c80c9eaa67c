/*
 * Maps failure reason strings to error codes through NetworkErrorClassifier.classify, matching the
 * text regardless of case.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NetworkErrorClassifierTest {
	@Test
	public void reasonsMapToCodes() {
		// When the second argument is false, even a refusal yields no_network.
		assertEquals("no_network", NetworkErrorClassifier.classify("connection refused", false));
		assertEquals("carrier_timeout", NetworkErrorClassifier.classify("  ", true));
		assertEquals("no_network", NetworkErrorClassifier.classify("dial: No Such Host", true));
		// When one reason holds both refused and timed out, refused wins and gives port_closed.
		assertEquals("port_closed", NetworkErrorClassifier.classify("Connection refused after timed out", true));
		assertEquals("carrier_timeout", NetworkErrorClassifier.classify("i/o timeout", true));
		assertEquals("server_refused", NetworkErrorClassifier.classify("handshake rejected", true));
		assertEquals("carrier_timeout", NetworkErrorClassifier.classify("carrier socket protection failed", true));
	}
}
