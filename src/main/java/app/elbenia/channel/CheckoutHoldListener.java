package app.elbenia.channel;

import android.webkit.WebView;

import app.vpn2.HoldState;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function1;

/**
 * Merged Kotlin lambda (renamed), int kind: kind 1 is the checkout's HoldTimer listener, which hands
 * each hold start (true) or end (false) to TaskRunnable type 0 on the UI thread.
 */
public final class CheckoutHoldListener implements Function1 {
    public final WebViewController controller;
    public final WebView webView;
    public final HoldState state;
    public final Ref.BooleanRef redirectFlag;
    public final int kind;

    public CheckoutHoldListener(WebViewController controller, WebView webView, HoldState state, Ref.BooleanRef redirectFlag, int kind) {
        this.controller = controller;
        this.webView = webView;
        this.state = state;
        this.redirectFlag = redirectFlag;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object held) {
        controller.activity.runOnUiThread(new TaskRunnable(controller, webView, (Boolean) held, state, redirectFlag));
        return Unit.INSTANCE;
    }
}
