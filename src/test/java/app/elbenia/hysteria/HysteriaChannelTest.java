/*
 * Drives the elbenia/hysteria channel on a freshly booted host for each test. Connect waits for a
 * scripted consent answer, and status is polled until the service reports the expected state. The
 * tests check the written config, log lines, disconnect, a restart through the service action,
 * refused consent and a core that exits. Every test disconnects afterwards so no running service
 * outlives it.
 */
package app.elbenia.hysteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.elbenia.AppHost;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HysteriaChannelTest {
	static final String YAML = "server: example.org:443\nauth: secret\n";
	// hysteria_core can't listen on an address without a port, so it exits on its own
	static final String EXITING = YAML + "socks5:\n  listen: 127.0.0.1\n";
	/**
	 * Tests compare whole status strings, so the key order must match what the channel prints.
	 */
	static final String CONNECTED = "{\"isRunning\":true,\"lastStatus\":\"connected\",\"isBlocked\":false}";
	static final String DISCONNECTED = "{\"isRunning\":false,\"lastStatus\":\"disconnected\",\"isBlocked\":false}";
	AppHost host;

	@Before
	public void boot() throws Exception {
		host = AppHost.boot();
	}

	@After
	public void stop() {
		// Runs after every test, so the service started by connect is stopped even when an
		// assertion failed.
		host.call("elbenia/hysteria", "disconnect", null);
	}

	/**
	 * Connect answers nothing until consent is given. The scripted ok result releases it, and the
	 * connect reply then sits second to last in the output.
	 */
	String consent(Map<String, Object> arguments) throws Exception {
		assertEquals("elbenia/hysteria connect -> (no reply yet)", host.call("elbenia/hysteria", "connect", arguments));
		host.play("@result 7301 ok");
		return host.out.get(host.out.size() - 2);
	}

	/** The status once it is the expected one, or the last one after 5 s. */
	String status(String expected) throws Exception {
		String[] status = {null};
		// The last answer is kept in the array, so a timed-out wait still returns what the channel
		// said and the caller's assertEquals can show it.
		host.waitFor(() -> ("elbenia/hysteria status -> success " + expected).equals(status[0] = host.call("elbenia/hysteria", "status", null)));
		return status[0].replace("elbenia/hysteria status -> success ", "");
	}

	@Test
	public void connect() throws Exception {
		assertEquals("elbenia/hysteria connect -> success true",
				consent(Map.of("clientYaml", YAML, "excluded_apps", List.of("com.example.bank", "not a package"))));
		assertEquals(CONNECTED, status(CONNECTED));
		File dir = host.activity.getFilesDir();
		// The listen address gets a port appended, while the server and auth lines stay as given.
		assertTrue(Files.readString(new File(dir, "hysteria.yaml").toPath()).matches(
				"(?s)server: example.org:443\nauth: secret\nsocks5:\n  listen: 127.0.0.1:\\d+\n"));
		// Polls up to 30 times at 100 ms for the handover line, since it may appear after status
		// already reports connected.
		for (int i = 0; i < 30 && !Files.readString(new File(dir, "tun2socks.log").toPath()).contains("handed over"); i++) {
			Thread.sleep(100);
		}
		assertTrue(Files.readString(new File(dir, "tun2socks.log").toPath()).contains("TUN handed over (1 bytes)"));
		assertTrue(ShadowLog.getLogsForTag("HysteriaVpnService").stream().anyMatch(log -> log.msg.startsWith("hysteria_core: xray: SOCKS inbound")));
	}

	@Test
	public void disconnectStopsTheCore() throws Exception {
		consent(Map.of("clientYaml", YAML));
		status(CONNECTED);
		assertEquals("elbenia/hysteria disconnect -> success true", host.call("elbenia/hysteria", "disconnect", null));
		assertEquals(DISCONNECTED, status(DISCONNECTED));
		assertFalse(HysteriaVpnService.isRunning);
	}

	@Test
	public void forgetRestoreDropsTheConnectionTheSystemRestores() throws Exception {
		consent(Map.of("clientYaml", YAML));
		host.call("elbenia/hysteria", "disconnect", null);
		// Starting the service with the VpnService action connects again with no channel call,
		// using what the earlier consent left behind.
		Intent alwaysOn = new Intent(host.activity, HysteriaVpnService.class).setAction("android.net.VpnService");
		host.activity.startService(alwaysOn);
		host.settle();
		assertEquals(CONNECTED, status(CONNECTED));
		host.call("elbenia/hysteria", "disconnect", null);
		assertEquals("elbenia/hysteria forgetRestore -> success true", host.call("elbenia/hysteria", "forgetRestore", null));
		host.activity.startService(alwaysOn);
		host.settle();
		// After forgetRestore the same start no longer connects, so the wait for CONNECTED times
		// out and the last status is DISCONNECTED.
		assertEquals(DISCONNECTED, status(CONNECTED));
	}

	@Test
	public void refusedConsentAndMissingConfig() throws Exception {
		assertEquals("elbenia/hysteria connect -> error INVALID_CONFIG clientYaml is required",
				host.call("elbenia/hysteria", "connect", Map.of("session", "Home")));
		host.call("elbenia/hysteria", "connect", Map.of("clientYaml", YAML));
		host.play("@result 7301 cancel");
		assertEquals("elbenia/hysteria connect -> success false", host.out.get(host.out.size() - 1));
		assertEquals("elbenia/hysteria connect -> success true", consent(Map.of("clientYaml", YAML)));
	}

	@Test
	public void coreExitEngagesTheKillSwitchOrTearsDown() throws Exception {
		consent(Map.of("clientYaml", EXITING, "killSwitchEnabled", true));
		String blocked = "{\"isRunning\":false,\"lastStatus\":\"hysteria_core exited unexpectedly (code 255)\",\"isBlocked\":true}";
		assertEquals(blocked, status(blocked));
		assertTrue(host.activity.receiverRegistered);
		// the consent given above is kept
		assertEquals("elbenia/hysteria connect -> success true", host.call("elbenia/hysteria", "connect", Map.of("clientYaml", EXITING)));
		// Connecting again without the kill switch tears down when the core exits, leaving the
		// plain disconnected status.
		assertEquals(DISCONNECTED, status(DISCONNECTED));
	}
}
