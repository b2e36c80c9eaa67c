/*
 * Drives the checkout channel through AppHost: open shows a WebView dialog and holds its reply
 * until a success or cancel prefix, a close, a failed first load or a dismissal ends the checkout.
 * Navigations are fed in as "@web" script lines or as direct client callbacks. The hold channel
 * takes part here: arming stops the page, and releasing it reloads the last page or follows a held
 * redirect. Each open answers once, so every test looks for that answer in host.out.
 */
package app.elbenia.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.elbenia.AppHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class CheckoutChannelTest {
	/**
	 * https on loopback, since open refuses a plain http url and the prefixes are built from this
	 * base.
	 */
	static final String SITE = "https://127.0.0.1:8443";
	AppHost host;

	@Before
	public void boot() throws Exception {
		host = AppHost.boot();
		// the hold's tunnel has the VPN consent
		ShadowVpnService.setPrepareResult(null);
	}

	String open(String url) {
		// Any url starting with a prefix finishes the checkout, so the /done/42 path below still
		// counts as success.
		return host.call("elbenia/checkout", "open", Map.of("url", url, "successPrefixes", List.of(SITE + "/done"), "cancelPrefixes", List.of(SITE + "/cancel")));
	}

	String play(String line) throws Exception {
		// Returns only the newest output line, which is the answer to the script line just played.
		host.play(line);
		return host.out.get(host.out.size() - 1);
	}

	@Test
	public void theSuccessUrlFinishesTheCheckout() throws Exception {
		assertEquals("elbenia/checkout open -> (no reply yet)", open(SITE + "/pay"));
		assertEquals("web " + SITE + "/card -> loaded", play("@web " + SITE + "/card"));
		assertEquals("web " + SITE + "/done/42 -> kept by the app", play("@web " + SITE + "/done/42"));
		// The success answer joins "success|" with the url the page reached, in JSON-escaped form.
		assertTrue(host.out.contains("elbenia/checkout open -> success \"success|https:\\/\\/127.0.0.1:8443\\/done\\/42\""));
		// After finishing, the dialog is gone and no page is reported.
		assertEquals("web -> none", play("@web"));
	}

	@Test
	public void cancelAndCloseFinishAsTheCodeSays() throws Exception {
		// Refused at once, before any dialog, so the next open succeeds.
		assertEquals("elbenia/checkout open -> error INVALID_ARGS https url required", open("http://127.0.0.1:8443/pay"));
		open(SITE + "/pay");
		// Only one checkout at a time; the first stays pending until the cancel below.
		assertEquals("elbenia/checkout open -> error BUSY Checkout already open", open(SITE + "/again"));
		play("@web " + SITE + "/cancel");
		open(SITE + "/pay");
		assertEquals("elbenia/checkout close -> success true", play("elbenia/checkout close"));
		// the dialog's close button, and the back key dismissing the dialog
		open(SITE + "/pay");
		ArrayList<View> close = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(close, "\u00d7", View.FIND_VIEWS_WITH_TEXT);
		close.get(0).performClick();
		open(SITE + "/pay");
		ShadowDialog.getLatestDialog().onBackPressed();
		host.settle();
		// Order matches the finishes above: a cancel prefix gives "cancel"; the close call, the
		// close button and the back key each give "closed".
		assertEquals(List.of("elbenia/checkout open -> success \"cancel\"", "elbenia/checkout open -> success \"closed\"",
				"elbenia/checkout open -> success \"closed\"", "elbenia/checkout open -> success \"closed\""),
				host.out.stream().filter(line -> line.contains("open -> success")).toList());
	}

	@Test
	public void schemesArePolicedAndOtherAppsOpen() throws Exception {
		open(SITE + "/pay");
		// A plain http navigation inside the checkout is blocked, not loaded.
		assertEquals("web http://127.0.0.1/pay -> kept by the app", play("@web http://127.0.0.1/pay"));
		// An intent url that names a package is handed to another app as a VIEW intent.
		play("@web intent://shop.example/pay#Intent;scheme=https;package=org.example.wallet;end");
		assertTrue(host.out.contains("started android.intent.action.VIEW"));
		// no app takes the link: the https fallback opens in the checkout
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		play("@web intent://pay#Intent;scheme=wallet;S.browser_fallback_url=" + Uri.encode(SITE + "/fallback") + ";end");
		assertEquals("web -> " + SITE + "/fallback", play("@web"));
	}

	@Test
	public void aHoldStopsTheLoadAndItsEndReloadsTheLastPage() throws Exception {
		open(SITE + "/pay");
		WebView page = AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		WebViewClient client = shadowOf(page).getWebViewClient();
		// The intercepted main-frame GET is what the hold remembers as the page to reload.
		client.shouldInterceptRequest(page, request(SITE + "/card", "GET"));
		host.call("elbenia/hold", "arm", Map.of("token", 7));
		// the stopped load's error does not end the checkout
		client.onReceivedError(page, request(SITE + "/card", "GET"), null);
		host.call("elbenia/hold", "release", Map.of("token", 7));
		// waitFor polls, because the reload after release is posted, not run inside release.
		assertTrue(host.waitFor(() -> ("web -> " + SITE + "/card").equals(play("@web"))));
		// a page that fails before its first load ends the checkout
		assertEquals("web " + SITE + "/card -> failed to load", play("@web " + SITE + "/card error"));
		assertEquals("success \"failed\"", host.answer("elbenia/checkout", "open"));
	}

	@Test
	public void aRedirectWaitsForTheHoldsRelease() throws Exception {
		open(SITE + "/pay");
		host.call("elbenia/hold", "arm", Map.of("token", 7));
		// A redirect during the hold is kept back and the page stays on /pay until release.
		assertEquals("web " + SITE + "/3ds -> kept by the app", play("@web " + SITE + "/3ds redirect"));
		assertEquals("web -> " + SITE + "/pay", play("@web"));
		host.call("elbenia/hold", "release", Map.of("token", 7));
		assertTrue(host.waitFor(() -> ("web -> " + SITE + "/3ds").equals(play("@web"))));
		// Closes the dialog so no checkout is left open.
		play("elbenia/checkout close");
	}

	@Test
	public void aPopupWindowNavigatesTheCheckout() throws Exception {
		open(SITE + "/pay");
		WebView page = AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		WebView.WebViewTransport transport = page.new WebViewTransport();
		// The transport in the message is where the chrome client puts the new popup WebView.
		shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
		WebView popup = transport.getWebView();
		shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, request(SITE + "/done", "GET"));
		host.settle();
		assertTrue(host.out.contains("elbenia/checkout open -> success \"success|https:\\/\\/127.0.0.1:8443\\/done\""));
		// The popup's navigation to a success prefix ends the checkout and destroys the popup.
		assertTrue(shadowOf(popup).wasDestroyCalled());
	}

	/** A main-frame request of the page, as the WebView engine hands it to the app's client. */
	static WebResourceRequest request(String url, String method) {
		return new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(url); }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return true; }
			public String getMethod() { return method; }
			public Map<String, String> getRequestHeaders() { return Map.of(); }
		};
	}
}
