/*
 * Moves navigation onto another WebView. Each URL this client intercepts is checked with handleUrl
 * against webView. If handleUrl does not handle it, the URL is loaded into webView, and then
 * old_webView is destroyed.
 */
package app.elbenia.channel;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

public final class RedirectWebViewClient extends WebViewClient {

    public final WebView webView;
    public final WebView old_webView;
    public final List successUrls;
    public final WebViewController controller;
    public final List cancelUrls;

    public RedirectWebViewClient(WebView webView, WebView old_webView,
                                 List successUrls, WebViewController controller, List cancelUrls) {
        this.webView = webView;
        this.old_webView = old_webView;
        this.successUrls = successUrls;
        this.controller = controller;
        this.cancelUrls = cancelUrls;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        // isMainFrame is forced true, so success and cancel patterns are checked even for subframe
        // navigations.
        boolean handled = WebViewController.handleUrl(successUrls, controller, cancelUrls, webView, url, true);
        if (!handled) {
            String urlStr = request.getUrl().toString();
            webView.loadUrl(urlStr);
        }
        old_webView.destroy();
        // Always returns true, so the intercepting WebView never loads the URL itself.
        return true;
    }
}
