/*
 * Checks the xray channel's two delay probes against a loopback listener that the test opens,
 * parsing the number each reply carries after "success ". measureDelay starts its own core from
 * the given config. delay goes through a core that is already listening, so it answers -1 until
 * the test launches one.
 */
package app.elbenia;

import static app.ultra.AutofixProxyTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xray.XrayCoreManager;

@RunWith(RobolectricTestRunner.class)
public class XrayDelayTest {
	AppHost host;

	@Before
	public void boot() throws Exception {
		host = AppHost.boot();
	}

	static long delay(String line) {
		// indexOf finds "success " and the 8 skips it plus its space, so "... -> success 42"
		// parses as 42 and "... success -1" as -1.
		return Long.parseLong(line.substring(line.indexOf("success ") + 8));
	}

	@Test
	public void measureDelayStartsATemporaryCore() throws Exception {
		String config = "{\"outbounds\":[{\"protocol\":\"freedom\"}]}";
		// Port 0 takes a free port; binding to loopback keeps the target local.
		try (ServerSocket target = new ServerSocket(0, 8, InetAddress.getLoopbackAddress())) {
			Map<String, Object> call = Map.of("config", config, "target", "127.0.0.1:" + target.getLocalPort());
			assertTrue(delay(reply(host, "elbenia/xray", "measureDelay", call)) >= 0);
			// With the listener closed the probe's connection fails, so the same call must now
			// report -1.
			target.close();
			assertEquals(-1, delay(reply(host, "elbenia/xray", "measureDelay", call)));
		}
	}

	@Test
	public void delayGoesThroughTheRunningCore() throws Exception {
		try (ServerSocket target = new ServerSocket(0, 8, InetAddress.getLoopbackAddress())) {
			assertEquals("elbenia/xray other -> notImplemented", host.call("elbenia/xray", "other", null));
			Map<String, Object> call = Map.of("host", "127.0.0.1:" + target.getLocalPort());
			assertEquals(-1, delay(reply(host, "elbenia/xray", "delay", call)));
			// the connected core's SOCKS inbound
			Process core = XrayCoreManager.startProcess(host.activity, XrayCoreManager.writeConfig(host.activity, "{}", 10807));
			try {
				// Waits up to 50 × 100 ms, about 5 s, for the core to accept connections before
				// probing.
				for (int i = 0; i < 50 && !listening(10807); i++) {
					Thread.sleep(100);
				}
				assertTrue(delay(reply(host, "elbenia/xray", "delay", call)) >= 0);
			} finally {
				// Destroyed in finally so the process never outlives a failed assertion.
				core.destroy();
			}
		}
	}

	static boolean listening(int port) {
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
