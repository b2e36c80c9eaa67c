/*
 * Owns one checkout session: the activity, the current WebView, the hosting dialog and the pending
 * Flutter result. handleUrl decides what each navigation does. It checks success and cancel
 * patterns, lets a few schemes load in the WebView, blocks others, and hands the rest to external
 * apps with an https fallback. finish ends the session once: it takes the result, dismisses the
 * dialog without its dismiss listener, removes this session's entries from HoldTimer.listeners,
 * tears down the WebView and only then replies. The runnables compare their WebView with webView
 * to drop work for a replaced or destroyed view.
 */
package app.elbenia.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.vpn2.HoldTimer;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WebViewController {

    public final Activity activity;
    /**
     * Entries this session added to HoldTimer.listeners; finish removes each one there and empties
     * this list.
     */
    public final ArrayList listeners;
    /**
     * The active WebView; it is null after finish, so stale tasks fail their identity check.
     */
    public WebView webView;
    /**
     * Non-null until the first finish, which takes it and sets it to null; that is how later
     * finishes are detected.
     */
    public MethodChannel.Result listener;
    public Dialog dialog;

    public WebViewController(Activity activity) {
        this.activity = activity;
        this.listeners = new ArrayList();
    }

    // Возвращает true, если WebView не должен сам загружать uri.
    public static final boolean handleUrl(List successUrls, WebViewController controller, List cancelUrls,
                                          WebView webView, Uri uri, boolean isMainFrame) {
        // success/cancel URL проверяются только для основного фрейма
        if (isMainFrame && !successUrls.isEmpty()) {
            Iterator it = successUrls.iterator();
            while (it.hasNext()) {
                if (matchesUrl(uri, (String) it.next())) {
                    controller.finish("success|" + uri);
                    return true;
                }
            }
        }
        // тот же матч по cancel_urls → finish("cancel").
        if (isMainFrame && !cancelUrls.isEmpty()) {
            Iterator it = cancelUrls.iterator();
            while (it.hasNext()) {
                if (matchesUrl(uri, (String) it.next())) {
                    controller.finish("cancel");
                    return true;
                }
            }
        }
        // Эти схемы загружает сам WebView.
        if (Arrays.asList(new String[]{"https", "about", "data", "blob"}).contains(uri.getScheme())) {
            return false;
        }
        // Эти схемы блокируются.
        if (Arrays.asList(new String[]{"http", "file", "javascript", "content"}).contains(uri.getScheme())) {
            return true;
        }
        // Прочее: парсим Intent и запускаем внешнее приложение; если запуск не удался,
        // открываем https browser_fallback_url в WebView.
        Intent intent;
        String fallbackUrl;
        try {
            if (Intrinsics.areEqual(uri.getScheme(), "intent")) {
                // Flag 1 is Intent.URI_INTENT_SCHEME, which parses the intent: URI syntax with its
                // extras and package.
                intent = Intent.parseUri(uri.toString(), 1);
            } else {
                intent = new Intent("android.intent.action.VIEW", uri);
            }
            fallbackUrl = intent.getStringExtra("browser_fallback_url");
        } catch (Exception ignored) {
            // A URI that cannot be parsed is blocked outright, without trying any fallback.
            return true;
        }
        try {
            intent.addCategory("android.intent.category.BROWSABLE");
            // Clearing the component and selector while adding BROWSABLE limits the launch to
            // activities that accept browsable VIEW intents, not an explicit target named in the
            // URI.
            intent.setComponent(null);
            intent.setSelector(null);
            Uri dataUri = intent.getData();
            String dataScheme = dataUri != null ? dataUri.getScheme() : null;
            String targetPackage;
            // Веб- и локальные схемы данных не запускаются, кроме intent:// с пакетом и https-данными
            if ((!Intrinsics.areEqual(uri.getScheme(), "intent")
                    || (targetPackage = intent.getPackage()) == null || StringsKt.isBlank(targetPackage)
                    || !Intrinsics.areEqual(dataScheme, "https"))
                    && Arrays.asList(new String[]{null, "http", "https", "file", "javascript", "content"}).contains(dataScheme)) {
                return true;
            }
            controller.activity.startActivity(intent);
            return true;
        } catch (Exception ignored) {
        }
        // Only an https fallback is loaded; http and other schemes are dropped.
        if (fallbackUrl != null && !StringsKt.isBlank(fallbackUrl) && fallbackUrl.startsWith("https://")) {
            webView.loadUrl(fallbackUrl);
        }
        return true;
    }

    public static boolean matchesUrl(Uri uri, String urlPattern) {
        Uri pattern = Uri.parse(urlPattern);
        String path = uri.getPath();
        if (path == null) path = "";
        String patternPath = pattern.getPath();
        if (patternPath == null) patternPath = "";
        return Intrinsics.areEqual(uri.getScheme(), pattern.getScheme())
                && Intrinsics.areEqual(uri.getHost(), pattern.getHost())
                && uri.getPort() == pattern.getPort()
                && (path.equals(patternPath)
                || path.startsWith(patternPath + "/"));
    }

    public final void finish(String event) {
        // Результат отдаётся один раз; повторные вызовы игнорируются.
        MethodChannel.Result callback = this.listener;
        if (callback == null) return;
        this.listener = null;

        Dialog currentDialog = this.dialog;
        this.dialog = null;

        // Clearing the listener first keeps dismiss from re-entering finish through
        // DismissListener.
        if (currentDialog != null) {
            currentDialog.setOnDismissListener(null);
        }
        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        ArrayList arrayList = this.listeners;
        Iterator listenerIterator = arrayList.iterator();
        while (listenerIterator.hasNext()) {
            Object lock = HoldTimer.lock;
            HoldTimer.listeners.remove(listenerIterator.next());
        }
        arrayList.clear();

        WebView wv;
        wv = this.webView;
        if (wv != null) wv.stopLoading();
        wv = this.webView;
        if (wv != null) wv.setWebChromeClient(null);
        wv = this.webView;
        if (wv != null) wv.destroy();
        // Nulling the field makes pending tasks that compare their WebView with it skip their
        // work.
        this.webView = null;

        // The reply is sent last, after all teardown has been done.
        callback.success(event);
    }
}
