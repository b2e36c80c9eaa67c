/*
 * Tests the main activity's channels through AppHost: settings screens and the install source
 * answer at once, while saveArtifact starts the system document picker and holds its reply. The
 * pending reply and bytes live on the activity until a picker result line, played through the
 * host, writes the bytes and answers. A cancel, a failed write or an unavailable picker must clear
 * that state so a later export can start. Artifacts with a bad name, media type or empty content
 * are refused before any picker opens.
 */
package app.elbenia.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.elbenia.AppHost;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainChannelHandlerTest {
	AppHost host;

	@Before
	public void boot() throws Exception {
		host = AppHost.boot();
	}

	@Test
	public void settingsScreensOpen() {
		assertEquals("elbenia/settings openVpnSettings -> success true", host.call("elbenia/settings", "openVpnSettings", null));
		assertTrue(host.out.contains("started android.settings.VPN_SETTINGS"));
		assertEquals("elbenia/settings openNotificationSettings -> success true",
				host.call("elbenia/settings", "openNotificationSettings", null));
		assertTrue(host.out.contains("started android.settings.APP_NOTIFICATION_SETTINGS"));
		// Any unknown method on the channel answers notImplemented.
		assertEquals("elbenia/settings other -> notImplemented", host.call("elbenia/settings", "other", null));
	}

	@Test
	public void saveArtifactWritesThePickedDocument() throws Exception {
		// A real temp file stands in as the document the picker returns, so the written bytes can
		// be read back.
		File target = File.createTempFile("export", ".json");
		assertEquals("elbenia/export saveArtifact -> (no reply yet)", export("report.json", "application/json", new byte[] {1, 2}));
		assertTrue(host.out.contains("started android.intent.action.CREATE_DOCUMENT"));
		// Keeps the same array the activity holds, to check its contents after the write.
		byte[] kept = host.activity.pendingExportData;
		// A second export while one is pending is refused and leaves the first untouched.
		assertEquals("elbenia/export saveArtifact -> error EXPORT_IN_PROGRESS Another artifact export is active",
				export("other.json", "application/json", new byte[] {3}));
		// Plays a successful picker result that points at the temp file.
		host.play("@result 7021 ok " + target.toURI());
		assertEquals("elbenia/export saveArtifact -> success true", host.out.get(host.out.size() - 1));
		assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(target.toPath()));
		// The held array was zero-filled after the write, and both pending fields are then
		// cleared.
		assertArrayEquals(new byte[] {0, 0}, kept);
		assertNull(host.activity.pendingExportResult);
		assertNull(host.activity.pendingExportData);
	}

	@Test
	public void cancelledOrFailedPickerFreesTheExport() throws Exception {
		export("report.json", "application/json", new byte[] {1});
		host.play("@result 7021 cancel");
		// A cancelled picker answers false and frees the slot, so the next export waits again.
		assertEquals("elbenia/export saveArtifact -> success false", host.out.get(host.out.size() - 1));
		assertEquals("elbenia/export saveArtifact -> (no reply yet)", export("report.json", "application/json", new byte[] {1}));
		// An unwritable path ends the export with EXPORT_FAILED plus a message.
		host.play("@result 7021 ok file:/nonexistent/report.json");
		assertTrue(host.out.get(host.out.size() - 1).startsWith("elbenia/export saveArtifact -> error EXPORT_FAILED "));
	}

	@Test
	public void invalidArtifactsAreRefused() {
		String refused = "elbenia/export saveArtifact -> error INVALID_ARTIFACT Artifact metadata or content is invalid";
		// Refused names and types: a leading dot, a trailing dot, a mixed-case media type and
		// empty bytes, none leaving an export pending.
		assertEquals(refused, export(".hidden", "application/json", new byte[] {1}));
		assertEquals(refused, export("name.", "application/json", new byte[] {1}));
		assertEquals(refused, export("name.json", "Application/JSON", new byte[] {1}));
		assertEquals(refused, export("name.json", "application/json", new byte[0]));
		assertNull(host.activity.pendingExportResult);
	}

	@Test
	public void aScreenNoAppShowsIsReported() {
		// With checkActivities on, intents no activity resolves fail instead of being recorded.
		shadowOf(host.activity.getApplication()).checkActivities(true);
		assertTrue(host.call("elbenia/settings", "openVpnSettings", null).startsWith("elbenia/settings openVpnSettings -> error VPN_SETTINGS_UNAVAILABLE "));
		assertTrue(host.call("elbenia/settings", "openNotificationSettings", null).contains("-> error NOTIFICATION_SETTINGS_UNAVAILABLE "));
		String unavailable = "elbenia/export saveArtifact -> error EXPORT_UNAVAILABLE System document picker is unavailable";
		assertEquals(unavailable, export("report.json", "application/json", new byte[] {1}));
		// Asked twice: the unavailable picker leaves nothing pending, so the repeat is not
		// EXPORT_IN_PROGRESS.
		assertEquals(unavailable, export("report.json", "application/json", new byte[] {1}));
	}

	@Test
	public void installSourceIsReported() {
		// With no installer set the source is "unknown"; the installer package set below maps to
		// "play", and any other installer to "sideload".
		assertEquals("elbenia/install_source current -> success \"unknown\"", host.call("elbenia/install_source", "current", null));
		String self = host.activity.getPackageName();
		shadowOf(host.activity.getPackageManager()).setInstallSourceInfo(self, null, "com.android.vending");
		assertEquals("elbenia/install_source current -> success \"play\"", host.call("elbenia/install_source", "current", null));
		shadowOf(host.activity.getPackageManager()).setInstallSourceInfo(self, null, "org.fdroid.fdroid");
		assertEquals("elbenia/install_source current -> success \"sideload\"", host.call("elbenia/install_source", "current", null));
	}

	private String export(String fileName, String mediaType, byte[] bytes) {
		return host.call("elbenia/export", "saveArtifact", Map.of("fileName", fileName, "mediaType", mediaType, "bytes", bytes));
	}
}
