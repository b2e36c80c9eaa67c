package app.elbenia.dispatch;

import com.android.installreferrer.api.InstallReferrerClient;

import kotlin.jvm.internal.Ref;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.elbenia.channel.ReferrerHoldHandler;
import app.elbenia.ultra.UltraVpnService;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import io.flutter.plugin.common.MethodChannel;

/**
 * Two jobs share this class, and the kind picks one.
 * <p>
 * Kind 0 is a trial session's handle on UltraVpnService: context is the service, handler a
 * main-thread handler for the deadline callbacks, token the token of the callbacks it posts there,
 * stateFile the trial record (the same file TrialChannelHandler reads), receiver the registered
 * screen receiver. The session is built on the service thread, which alone changes its state.
 * <p>
 * Kind 13 is the install-referrer state listener of the referrer "consume" call: context is the
 * client, receiver the one-shot flag, stateFile the preferences, handler the ReferrerHoldHandler and
 * token the call's result. It answers with the referrer string, or null when the setup failed, the
 * read failed or the service went away.
 */
public final class VpnServiceHandle implements InstallReferrerClient.StateListener {
    public final int kind;
    public final Object context;
    public final Object handler;
    public final Object stateFile;
    public final Object token;
    public Object receiver;
    private final Thread serviceThread;

    public VpnServiceHandle(UltraVpnService service) {
        this.kind = 0;
        this.context = service;
        this.handler = new Handler(Looper.getMainLooper());
        this.token = new Object();
        this.stateFile = new File(service.getNoBackupFilesDir(), "nopay-trial.json");
        this.serviceThread = Thread.currentThread();
    }

    public VpnServiceHandle(InstallReferrerClient client, Ref.BooleanRef done, SharedPreferences prefs, ReferrerHoldHandler holder, MethodChannel.Result result, int kind) {
        this.kind = kind;
        this.context = client;
        this.receiver = done;
        this.stateFile = prefs;
        this.handler = holder;
        this.token = result;
        this.serviceThread = null;
    }

    /**
     * The trial's alarm and stop run on the service thread only.
     */
    public final void checkThread() {
        if (Thread.currentThread() != this.serviceThread) {
            throw new IllegalStateException("trial session used off the service thread");
        }
    }

    /**
     * Broadcasts a trial event to this app alone; TunnelEventReceiver hands it to the trial
     * channel's event stream.
     */
    public final void emit(Map event) {
        UltraVpnService service = (UltraVpnService) this.context;
        Intent intent = new Intent("app.elbenia.nopay.TUNNEL_EVENT").setPackage(service.getPackageName())
                .putExtra("event", new LinkedHashMap(event));
        service.sendBroadcast(intent);
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        String referrer = null;
        // 0 is OK; any other code answers null.
        if (responseCode == 0) {
            try {
                Bundle details = ((InstallReferrerClient) this.context).getInstallReferrer();
                referrer = details != null ? details.getString("install_referrer") : null;
            } catch (Exception ignored) {
            }
        }
        ReferrerHoldHandler.a((Ref.BooleanRef) this.receiver, (SharedPreferences) this.stateFile, (InstallReferrerClient) this.context, (ReferrerHoldHandler) this.handler, (MethodChannel.Result) this.token, referrer);
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        ReferrerHoldHandler.a((Ref.BooleanRef) this.receiver, (SharedPreferences) this.stateFile, (InstallReferrerClient) this.context, (ReferrerHoldHandler) this.handler, (MethodChannel.Result) this.token, null);
    }
}
