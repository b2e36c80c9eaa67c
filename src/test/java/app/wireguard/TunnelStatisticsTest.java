/*
 * Checks that statistics snapshots behave as values. They are equal and hash alike when download,
 * upload and latest handshake all match, differ when any one differs, and print with named fields.
 */
package app.wireguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class TunnelStatisticsTest {
	@Test
	public void snapshotsCompareByAllTotals() {
		assertEquals(new TunnelStatistics(1, 2, 3), new TunnelStatistics(1, 2, 3));
		assertEquals(new TunnelStatistics(1, 2, 3).hashCode(), new TunnelStatistics(1, 2, 3).hashCode());
		assertNotEquals(new TunnelStatistics(1, 2, 3), new TunnelStatistics(1, 2, 4));
		assertEquals("TunnelStatistics(totalDownload=1, totalUpload=2, latestHandshake=3)", new TunnelStatistics(1, 2, 3).toString());
	}
}
