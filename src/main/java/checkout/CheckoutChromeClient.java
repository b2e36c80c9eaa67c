/*
 * The checkout WebView and its success and cancel URL lists are held only to be passed into each
 * popup's RedirectWebViewClient. Progress updates drive the bar's value and visibility.
 */
package checkout;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.elbenia.channel.RedirectWebViewClient;
import app.elbenia.channel.WebViewController;

import java.util.List;

/**
 * The checkout dialog's chrome: the progress bar follows the page load, and a window the page
 * opens gets a popup WebView whose navigation RedirectWebViewClient moves into the checkout.
 */
public final class CheckoutChromeClient extends WebChromeClient {
    public final ProgressBar progressBar;
    public final WebViewController controller;
    public final WebView webView;
    public final List successUrls;
    public final List cancelUrls;

    public CheckoutChromeClient(ProgressBar progressBar, WebViewController controller, WebView webView,
                                List successUrls, List cancelUrls) {
        this.progressBar = progressBar;
        this.controller = controller;
        this.webView = webView;
        this.successUrls = successUrls;
        this.cancelUrls = cancelUrls;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // Any value below 100 shows the bar and 100 hides it; e.g. 40 shows the bar at 40.
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The popup is built on the opener's context and is not attached to any layout here; it
        // only receives the new window's navigation.
        WebView popup = new WebView(view.getContext());
        popup.setWebViewClient(new RedirectWebViewClient(webView, popup, successUrls, controller, cancelUrls));
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(popup);
        resultMsg.sendToTarget();
        return true;
    }
}
