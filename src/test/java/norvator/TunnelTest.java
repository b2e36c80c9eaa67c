/*
 * Starts a Norvator tunnel for a profile with a blocked-history rule and feeds it three IPv4
 * packets: one single, one in a batch, and one to a blocked route. It then checks the metrics
 * JSON, the packet written back, and the blocked-history snapshot. The test also checks that stop
 * disconnects the tunnel and that cancel keeps the operation from starting again.
 */
package norvator;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TunnelTest {
	static byte[] ipv4(int proto, int d0, int type) {
		byte[] p = new byte[28];
		p[0] = 0x45; p[9] = (byte) proto;
		p[12] = 10; p[15] = 2;
		p[16] = (byte) d0; p[19] = 1;
		p[20] = (byte) type; p[22] = 0x01; p[23] = (byte) 0xbb;
		return p;
	}

	@Test
	public void startCountsPacketsBlocksForbiddenRoutesAndStops() throws Exception {
		List<byte[]> written = new ArrayList<>();
		Norvator.blockedHistoryBinding("profile-a", "[\"93.0.0.0/8\"]");
		StartOperation operation = Norvator.newStartOperation();
		Tunnel tunnel = operation.start("profile-a", new byte[] {1}, "", new PacketWriter() {
			public void writePacket(byte[] packet) { written.add(packet); }
			public void writePackets(byte[] frames) {}
		}, fd -> true);
		assertTrue(tunnel.isConnected());
		// Protocol 1, type 8: an ICMP echo request to 8.0.0.1. The single packet written back has
		// type 0 at byte 20.
		tunnel.writePacket(ipv4(1, 8, 8));
		byte[] frames = new byte[30];
		// A batch frame is a two-byte length, 28 here, followed by the packet; this one is UDP to
		// 9.0.0.1.
		frames[1] = 28;
		System.arraycopy(ipv4(17, 9, 0), 0, frames, 2, 28);
		tunnel.writePacketBatch(frames);
		tunnel.writePacket(ipv4(6, 93, 0));
		JSONObject metrics = new JSONObject(tunnel.metrics());
		assertEquals(3, metrics.getLong("packets_in"));
		assertEquals(1, metrics.getLong("blocked"));
		assertEquals(1, written.size());
		assertEquals(0, written.get(0)[20]);
		JSONObject snapshot = new JSONObject(operation.blockedHistorySnapshot("00", "00"));
		JSONArray events = snapshot.getJSONArray("events");
		// The profile scope in the snapshot is the SHA-256 of the profile name, not the name
		// itself.
		assertEquals(ShadowNorvator.sha256("profile-a"), snapshot.getString("profile_scope"));
		assertEquals("93.0.0.1", events.getJSONObject(0).getString("host"));
		assertEquals("93.0.0.0/8", events.getJSONObject(0).getString("rule"));
		tunnel.stop();
		assertFalse(tunnel.isConnected());
		operation.cancel();
		try {
			// Once cancelled, the operation must refuse to start again.
			operation.start("profile-a", new byte[] {1}, "", null, null);
			fail();
		} catch (Exception expected) {
		}
	}
}
