/*
 * Defers loading an https redirect while HoldTimer reports a hold. A type 0 instance runs on a
 * background thread and blocks in HoldTimer.waitUntilDeadline. It then posts a copy of itself with
 * type 1 to the activity's UI thread, since the WebView must be touched there. The type 1 instance
 * asks WebViewController.handleUrl whether the URL ends the checkout or is blocked, and otherwise
 * loads it, adding a Referer header when one was derived.
 */
package app.elbenia.channel;

import android.net.Uri;
import android.webkit.WebView;

import app.vpn2.HoldTimer;

import java.util.Collections;
import java.util.List;

/**
 * Обработка https-редиректа во время удержания.
 * type=0: в фоновом потоке ждёт HoldTimer.waitUntilDeadline(), затем передаёт
 * в UI-поток этот же Runnable с type=1.
 * type=1: в UI-потоке проверяет URL (success/cancel/схема) и загружает его,
 * добавляя заголовок Referer, если он известен.
 */
public final class CheckoutRedirectRunnable implements Runnable {
    public final int type;
    public final WebViewController controller;
    public final WebView view;
    public final Uri uri;
    public final String referer;
    public final List successUrls;
    public final List cancelUrls;

    public CheckoutRedirectRunnable(WebViewController controller, WebView webView, Uri targetUrl,
                                    String referer, List successUrls, List cancelUrls, int type) {
        this.type = type;
        if (type != 1) {
            // инициализация HoldTimer
            Object lock = HoldTimer.lock;
        }
        this.controller = controller;
        this.view = webView;
        this.uri = targetUrl;
        this.referer = referer;
        this.successUrls = successUrls;
        this.cancelUrls = cancelUrls;
    }

        @Override
        public void run() {
            switch (type) {
                case 0: {
                    Object lock = HoldTimer.lock;
                    HoldTimer.waitUntilDeadline();
                    // Every field is passed unchanged, so the UI-thread copy differs only in type.
                    controller.activity.runOnUiThread(new CheckoutRedirectRunnable(controller, view, uri, referer, successUrls, cancelUrls, 1));
                    break;
                }
                default: {
                    // Действует, только пока этот WebView активен в контроллере
                    if (controller.webView == view) {
                        Uri url = uri;
                        // isMainFrame is passed as true because only main-frame redirects are
                        // deferred to this task, so success and cancel patterns are always
                        // checked.
                        boolean handled = WebViewController.handleUrl(successUrls, controller, cancelUrls, view, url, true);
                        if (!handled) {
                            // A null or empty referer means no https base URL could be derived
                            // from the page, so the load goes out without extra headers.
                            if (referer != null && referer.length() != 0) {
                                view.loadUrl(url.toString(), Collections.singletonMap("Referer", referer));
                            } else {
                                view.loadUrl(url.toString());
                            }
                        }
                    }
                    break;
                }
            }
        }
    }
