/*
 * Watches the checkout WebView's traffic and feeds a shared HoldState that TaskRunnable's stall
 * check reads, while routing navigation through WebViewController.handleUrl. Request interception
 * runs on WebView worker threads. Under the HoldState monitor it records whether a main-frame POST
 * happened, the time of the last sub-resource POST and the last main-frame GET URL, and
 * onPageFinished clears the first two. While HoldTimer reports a hold, interception blocks until
 * the deadline, and main-frame https redirects are handed to a CheckoutRedirectRunnable thread
 * instead of loading. pageLoaded and errorIgnored are shared Ref cells, so flags written outside
 * this class are seen here.
 */
package app.elbenia.channel;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.vpn2.HoldState;
import app.vpn2.HoldTimer;

import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CheckoutWebViewClient extends WebViewClient {

    public final HoldState state;
    public final WebViewController controller;
    public final WebView webView;
    public final List successUrls;
    public final List cancelUrls;
    /**
     * Becomes true after the first finished page; from then on, main-frame errors no longer close
     * the window.
     */
    public final Ref.BooleanRef pageLoaded;
    /**
     * Read here but never written here; while true, onReceivedError ignores every error.
     */
    public final Ref.BooleanRef errorIgnored;

    public CheckoutWebViewClient(HoldState holdState, WebViewController controller, WebView webView,
                                 List successUrls, List cancelUrls,
                                 Ref.BooleanRef pageLoaded, Ref.BooleanRef errorIgnored) {
        // инициализация HoldTimer
        Object lock = HoldTimer.lock;
        this.state = holdState;
        this.controller = controller;
        this.webView = webView;
        this.successUrls = successUrls;
        this.cancelUrls = cancelUrls;
        this.pageLoaded = pageLoaded;
        this.errorIgnored = errorIgnored;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // synchronized(state): confirmed=false, deadline=null
        synchronized (state) {
            HoldState holdState = state;
            holdState.confirmed = false;
            holdState.deadline = null;
        }
        pageLoaded.element = true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (errorIgnored.element) {
            return;
        }
        // Ошибка http(s) основного фрейма до окончания первой загрузки закрывает окно
        if (request.isForMainFrame() && !pageLoaded.element) {
            // Errors for non-web schemes leave the window open; only a main-frame http or https
            // failure before the first finished page ends the session with "failed".
            Collection collection = Arrays.asList(new String[]{"http", "https"});
            Uri url = request.getUrl();
            if (collection.contains(url != null ? url.getScheme() : null)) {
                controller.finish("failed");
            }
        }
    }

    // Запоминает POST/GET-запросы для проверки зависшей загрузки; при удержании ждёт его окончания.
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // This callback runs off the UI thread, so HoldState is updated under the same monitor
        // used by onPageFinished and TaskRunnable.
        synchronized (state) {
            HoldState hs = state;
            String method = request.getMethod();
            boolean isMain = request.isForMainFrame();
            Uri uri = request.getUrl();
            String urlStr = uri != null ? uri.toString() : null;
            if ("POST".equalsIgnoreCase(method)) {
                if (isMain) {
                    hs.confirmed = true;
                } else {
                    // время последнего фонового POST
                    hs.deadline = (Long) hs.clock.invoke();
                }
                // при reconnecting && isMain: tunnelUp = true
                if (hs.reconnecting && isMain) {
                    hs.tunnelUp = true;
                }
            } else if (isMain && "GET".equalsIgnoreCase(method)) {
                // reason keeps the last main-frame GET URL, which TaskRunnable reloads after a
                // stopped load if it is https.
                hs.reason = urlStr;
            }
        }
        Object lock = HoldTimer.lock;
        // After the wait, returning null lets the WebView fetch the resource normally; the hold
        // only delays it.
        if (HoldTimer.isHeld()) {
            HoldTimer.waitUntilDeadline();
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean isRedirect = request.isRedirect();
        Object lock = HoldTimer.lock;
        boolean held = HoldTimer.isHeld();
        boolean isMain = request.isForMainFrame();
        Uri uri = request.getUrl();
        String scheme = null;
        if (uri != null) {
            scheme = uri.getScheme();
        }
        // Only a main-frame https redirect during a hold is deferred; every other navigation goes
        // straight to handleUrl.
        if (isRedirect && held && isMain && Intrinsics.areEqual(scheme, "https")) {
            Uri redirectUri = request.getUrl();
            String currentUrl = view.getUrl();
            // Базовый URL извлекается из currentUrl; при null или исключении — null
            String baseUrl = null;
            try {
                String cur = currentUrl;
                if (cur != null) {
                    URI uriObj = new URI(cur);
                    String scheme2 = uriObj.getScheme();
                    String host = uriObj.getHost();
                    if (scheme2 != null && host != null && scheme2.equals("https")) {
                        int port = uriObj.getPort();
                        if (port == -1) {
                            baseUrl = scheme2 + "://" + host + "/";
                        } else {
                            baseUrl = scheme2 + "://" + host + ":" + uriObj.getPort() + "/";
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // Thread(new CheckoutRedirectRunnable(..., type=0)) → Thread.start()
            Object lock2 = HoldTimer.lock;
            CheckoutRedirectRunnable task = new CheckoutRedirectRunnable(controller, webView,
                    redirectUri, baseUrl, successUrls, cancelUrls, 0);
            new Thread(task, "acme-checkout-hold").start();
            // Returning true cancels the WebView's own load; the background task loads the URL
            // later on the UI thread.
            return true;
        }
        Uri uri2 = request.getUrl();
        // handleUrl's result is the override answer: true means the WebView must not load the URL
        // itself.
        return WebViewController.handleUrl(successUrls, controller, cancelUrls, webView, uri2, request.isForMainFrame());
    }
}
