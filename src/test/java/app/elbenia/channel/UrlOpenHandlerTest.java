/*
 * Registers a fake browser for browsable VIEW intents on UrlOpenHandler.baseUri, then drives the
 * elbenia/url channel. An https link answers true and starts an activity aimed at that browser's
 * package. An ftp link answers false, and any other method answers not implemented.
 */
package app.elbenia.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import app.elbenia.AppHost;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlOpenHandlerTest {
	@Test
	public void webLinksOpenInABrowserAndOthersAreRefused() throws Exception {
		AppHost host = AppHost.boot();
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, UrlOpenHandler.baseUri).addCategory(Intent.CATEGORY_BROWSABLE), browser);
		assertEquals("elbenia/url open -> success true", host.call("elbenia/url", "open", Map.of("url", "https://example.org/a")));
		Intent started = shadowOf(host.activity).getNextStartedActivity();
		// When no activity was started, the host's output is compared instead, so the failure
		// message shows what the app wrote.
		assertEquals("org.example.browser", started == null ? host.out.toString() : started.getPackage());
		assertEquals("elbenia/url open -> success false", host.call("elbenia/url", "open", Map.of("url", "ftp://example.org/a")));
		assertEquals("elbenia/url other -> notImplemented", host.call("elbenia/url", "other", null));
	}
}
