/*
 * Runs one of two jobs chosen by the constructor that built it, keeping their inputs in shared
 * Object fields that run casts back. Type 0 is a stall check for the checkout WebView. With isPost
 * true, it stops a main-frame load that has gone too long without POST activity and marks
 * HoldState as reconnecting. With isPost false, it finishes that reconnect by reloading the last
 * https main-frame GET, unless a main-frame POST arrived in the meantime. Type 1 builds VPN config
 * text, requests VPN permission, starts the VPN service and answers the channel through the
 * bridge's main-thread reply.
 */
package app.elbenia.channel;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import ixrenix.bridge.NativeErrorCallback;
import ixrenix.bridge.IxreNixBridge;
import ixrenix.bridge.UnsupportedAbiCallback;

import app.vpn2.HoldState;

import com.torlanex.ixrenix.DeepLink;
import com.torlanex.ixrenix.VpnNotPreparedException;
import com.torlanex.ixrenix.VpnPrepareActivity;
import com.torlanex.ixrenix.VpnService;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import ixrenix.bridge.ConnectAnswer;

/**
 * type 0: проверка зависшей загрузки в WebView оплаты;
 * type 1: сборка конфигурации и запуск VPN с ответом в канал.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    /**
     * Their meaning depends on type, and each constructor sets the mapping that run relies on when
     * casting them back.
     */
    public final Object target, payload, extra, callback;
    public final boolean flag;

    // Проверка загрузки: isPost=true — остановить зависшую загрузку, false — повторить последний GET
    public TaskRunnable(WebViewController controller, WebView webView, boolean isPost,
                        HoldState holdState, Ref.BooleanRef redirectFlag) {
        this.type = 0;
        this.target = controller;
        this.payload = webView;
        this.flag = isPost;
        this.extra = holdState;
        this.callback = redirectFlag;
    }

    // Подключение VPN: method == "deepLink" — конфигурация передана deep link'ом
    public TaskRunnable(IxreNixBridge bridge, String method, String configOrDeepLink,
                        boolean killswitch, MethodChannel.Result callback) {
        this.type = 1;
        this.target = bridge;
        this.payload = method;
        this.extra = configOrDeepLink;
        this.flag = killswitch;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                WebViewController controller = (WebViewController) target;
                WebView webView = (WebView) payload;
                boolean isPost = flag;
                HoldState holdState = (HoldState) extra;
                Ref.BooleanRef redirectFlag = (Ref.BooleanRef) callback;
                // Действует, только пока этот WebView активен в контроллере
                if (controller.webView == webView) {
                    if (isPost) {
                        int action = 0; // 0=ничего, 1=остановить загрузку
                        synchronized (holdState) {
                            // Загрузка не завершена, POST основного фрейма не было,
                            // а последний фоновый POST был не менее 60 с назад (или не был вовсе)
                            if (webView.getProgress() < 100 && !holdState.confirmed) {
                                Long deadline = holdState.deadline;
                                if (deadline != null) {
                                    // Example: with deadline 1000 and a clock of 61000, diff is
                                    // 60000, which meets the threshold and stops the load; at
                                    // 60999 the diff is 59999 and nothing happens.
                                    long diff = ((Number) holdState.clock.invoke()).longValue() - deadline.longValue();
                                    if (diff >= 60000L) {
                                        holdState.reconnecting = true;
                                        holdState.tunnelUp = false;
                                        action = 1;
                                    }
                                } else {
                                    holdState.reconnecting = true;
                                    holdState.tunnelUp = false;
                                    action = 1;
                                }
                            }
                        }
                        // The WebView is touched only after the monitor is released, so WebView
                        // calls never run while HoldState is locked.
                        if (action == 1) {
                            redirectFlag.element = true;
                            webView.stopLoading();
                        }
                    } else {
                        String targetUrl;
                        synchronized (holdState) {
                            String url = webView.getUrl();
                            targetUrl = null;
                            // Nothing is reloaded unless an earlier isPost run set reconnecting;
                            // clearing it here means the reload is tried once per stopped load.
                            if (holdState.reconnecting) {
                                holdState.reconnecting = false;
                                // после остановки был POST основного фрейма — ничего не перезагружаем
                                if (holdState.tunnelUp) {
                                    holdState.tunnelUp = false;
                                } else {
                                    // повторяем последний GET основного фрейма, если он по https
                                    String redirect = holdState.reason;
                                    if (redirect != null) url = redirect;
                                    if (url != null && url.startsWith("https://")) {
                                        targetUrl = url;
                                    }
                                }
                            }
                        }
                        // Cleared on every isPost=false run for the active WebView, even when
                        // nothing is reloaded.
                        redirectFlag.element = false;
                        if (targetUrl != null) {
                            webView.loadUrl(targetUrl);
                        }
                    }
                }
                break;
            }
            case 1: {
                IxreNixBridge bridge = (IxreNixBridge) target;
                String method = (String) payload;
                String configOrDeepLink = (String) extra;
                boolean killswitch = flag;
                MethodChannel.Result callback = (MethodChannel.Result) this.callback;
                try {
                    // An UnsatisfiedLinkError from here or any later native call is answered as
                    // UnsupportedAbiCallback instead of the generic error.
                    bridge.start();
                    Context ctx = bridge.context;
                    boolean isDeepLink = Intrinsics.areEqual(method, "deepLink");
                    String rawConfig = configOrDeepLink;
                    if (isDeepLink) {
                        rawConfig = DeepLink.decode(rawConfig);
                    }
                    // обычная конфигурация содержит только секцию endpoint без заголовка
                    String endpoint = !isDeepLink ? "[endpoint]\n" + rawConfig : rawConfig;
                    // killswitch is written as the text true or false; the tun listener routes all
                    // IPv4 and IPv6 traffic except the listed excluded ranges, with an MTU of
                    // 1400.
                    String canonicalConfig = "\nloglevel = \"info\"\nvpn_mode = \"general\"\nkillswitch_enabled = " + killswitch
                            + "\npost_quantum_group_enabled = true\nexclusions = []\n\n"
                            + endpoint + "\n\n[listener]\n\n[listener.tun]\nincluded_routes = [\"0.0.0.0/0\", \"::/0\"]\nexcluded_routes = [\"0.0.0.0/8\", \"10.0.0.0/8\", \"169.254.0.0/16\", \"172.16.0.0/12\", \"192.168.0.0/16\", \"224.0.0.0/3\"]\nmtu_size = 1400\n";
                    try {
                        // When permission is not granted, this throws VpnNotPreparedException; the
                        // job then answers with ConnectAnswer(12) and returns without starting the
                        // service.
                        VpnPrepareActivity.Companion.start(ctx);
                    } catch (VpnNotPreparedException e) {
                        Log.w("IxreNixBridge", "User did not grant the VPN permission", e);
                        bridge.replyOnMainThread(callback, new ConnectAnswer(12));
                        return;
                    }
                    VpnService.Companion.start(ctx, canonicalConfig);
                    // This answer is sent only after VpnService.Companion.start returns without
                    // throwing.
                    bridge.replyOnMainThread(callback, new ConnectAnswer(13));
                } catch (UnsatisfiedLinkError e) {
                    Log.e("IxreNixBridge", "connect() failed: native library missing for this ABI", e);
                    bridge.replyOnMainThread(callback, new UnsupportedAbiCallback(e, 0));
                } catch (Exception e) {
                    Log.e("IxreNixBridge", "connect() failed", e);
                    bridge.replyOnMainThread(callback, new NativeErrorCallback(0, e));
                }
                break;
            }
        }
    }
}
