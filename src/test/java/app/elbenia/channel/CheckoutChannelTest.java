package app.elbenia.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import app.elbenia.AppHost;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckoutChannelTest {
	static final String SITE = "https://127.0.0.1:8443";
	AppHost host;

	@Before
	public void boot() throws Exception {
		host = AppHost.boot();
	}

	String open(String url) {
		return host.call("elbenia/checkout", "open", Map.of("url", url, "successPrefixes", List.of(SITE + "/done"), "cancelPrefixes", List.of(SITE + "/cancel")));
	}

	String play(String line) throws Exception {
		host.play(line);
		return host.out.get(host.out.size() - 1);
	}

	@Test
	public void theSuccessUrlFinishesTheCheckout() throws Exception {
		assertEquals("elbenia/checkout open -> (no reply yet)", open(SITE + "/pay"));
		assertEquals("web " + SITE + "/card -> loaded", play("@web " + SITE + "/card"));
		assertEquals("web " + SITE + "/done/42 -> kept by the app", play("@web " + SITE + "/done/42"));
		assertTrue(host.out.contains("elbenia/checkout open -> success \"success|https:\\/\\/127.0.0.1:8443\\/done\\/42\""));
		assertEquals("web -> none", play("@web"));
	}

	@Test
	public void cancelAndCloseFinishAsTheCodeSays() throws Exception {
		assertEquals("elbenia/checkout open -> error INVALID_ARGS https url required", open("http://127.0.0.1:8443/pay"));
		open(SITE + "/pay");
		assertEquals("elbenia/checkout open -> error BUSY Checkout already open", open(SITE + "/again"));
		play("@web " + SITE + "/cancel");
		open(SITE + "/pay");
		assertEquals("elbenia/checkout close -> success true", play("elbenia/checkout close"));
		assertEquals(List.of("elbenia/checkout open -> success \"cancel\"", "elbenia/checkout open -> success \"closed\""),
				host.out.stream().filter(line -> line.contains("open -> success")).toList());
	}

	@Test
	public void aRedirectWaitsForTheHoldsRelease() throws Exception {
		open(SITE + "/pay");
		host.call("elbenia/hold", "arm", Map.of("token", 7));
		assertEquals("web " + SITE + "/3ds -> kept by the app", play("@web " + SITE + "/3ds redirect"));
		assertEquals("web -> " + SITE + "/pay", play("@web"));
		host.call("elbenia/hold", "release", Map.of("token", 7));
		assertTrue(host.waitFor(() -> ("web -> " + SITE + "/3ds").equals(play("@web"))));
		play("elbenia/checkout close");
	}

	@Test
	public void aPopupWindowNavigatesTheCheckout() throws Exception {
		open(SITE + "/pay");
		WebView page = AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		WebView.WebViewTransport transport = page.new WebViewTransport();
		shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
		WebView popup = transport.getWebView();
		shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, new android.webkit.WebResourceRequest() {
			public android.net.Uri getUrl() { return android.net.Uri.parse(SITE + "/done"); }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return true; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return Map.of(); }
		});
		host.settle();
		assertTrue(host.out.contains("elbenia/checkout open -> success \"success|https:\\/\\/127.0.0.1:8443\\/done\""));
		assertTrue(shadowOf(popup).wasDestroyCalled());
	}
}
