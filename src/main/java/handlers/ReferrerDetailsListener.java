/*
 * Both setup and disconnect end in ReferrerHoldHandler.b with the shared done flag, the client,
 * the handler and the result. Every outcome therefore goes through one answering step, with either
 * the details map or an empty map.
 */
package handlers;


import com.android.installreferrer.api.InstallReferrerClient;

import kotlin.jvm.internal.Ref;

import android.os.Bundle;
import android.util.Log;

import app.elbenia.channel.ReferrerHoldHandler;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.MapsKt;
import io.flutter.plugin.common.MethodChannel;

/**
 * Install-referrer listener of the "details" call: once connected it reads the referrer details
 * and answers them as a map; a failed setup, a failed read or a lost connection answers an empty
 * map. ReferrerHoldHandler.b lets only the first answer through.
 */
public final class ReferrerDetailsListener implements InstallReferrerClient.StateListener {
    public final InstallReferrerClient client;
    public final Ref.BooleanRef done;
    public final ReferrerHoldHandler handler;
    public final MethodChannel.Result result;

    public ReferrerDetailsListener(InstallReferrerClient client, Ref.BooleanRef done, ReferrerHoldHandler handler, MethodChannel.Result result) {
        this.client = client;
        this.done = done;
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // The map starts empty, so any path that does not build the map answers an empty map.
        Map details = MapsKt.emptyMap();
        // 0 is OK; any other code leaves the details empty.
        if (responseCode == 0) {
            try {
                Bundle referrer = this.client.getInstallReferrer();
                // A null bundle is treated like a failure and answers empty.
                if (referrer != null) {
                    LinkedHashMap map = new LinkedHashMap();
                    // The channel keys are camelCase. Missing Bundle keys read as Bundle's
                    // defaults: null for the string, 0 for the timestamps and false for the
                    // boolean.
                    map.put("referrer", referrer.getString("install_referrer"));
                    map.put("clickTimestampSeconds", referrer.getLong("referrer_click_timestamp_seconds"));
                    map.put("installBeginTimestampSeconds", referrer.getLong("install_begin_timestamp_seconds"));
                    map.put("googlePlayInstant", referrer.getBoolean("google_play_instant"));
                    details = map;
                }
            } catch (Exception exception) {
                // getInstallReferrer can throw, e.g. RemoteException when the referrer service
                // goes away. The exception is logged at debug level and the call answers empty.
                Log.d("ShareInstallReferrer", "referrer details unavailable: " + exception.getMessage());
            }
        }
        ReferrerHoldHandler.b(this.done, this.client, this.handler, this.result, details);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // The same done flag as in setup is passed, so a disconnect that comes after an answer
        // reaches b with that shared flag.
        ReferrerHoldHandler.b(this.done, this.client, this.handler, this.result, MapsKt.emptyMap());
    }
}
