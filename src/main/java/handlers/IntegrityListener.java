/*
 * Only a listener whose retry is false asks again: it calls requestIntegrityToken with the same
 * nonce and callback and retry true. A listener with retry true answers the error, so one call
 * makes at most two requests.
 */
package handlers;

import android.util.Log;

import app.bridge.ChannelHandler;
import com.google.android.gms.tasks.OnFailureListener;

import io.flutter.plugin.common.MethodChannel;

/**
 * Failure listener of the integrity token request. The first failure asks once more; a failure of
 * that second request answers the call with error "other" and the failure's message.
 */
public final class IntegrityListener implements OnFailureListener {
    public final MethodChannel.Result callback;
    public final boolean retry;
    public final ChannelHandler handler;
    public final String nonce;

    public IntegrityListener(MethodChannel.Result callback, boolean retry, ChannelHandler handler, String nonce) {
        this.callback = callback;
        this.retry = retry;
        this.handler = handler;
        this.nonce = nonce;
    }

    @Override
    public void onFailure(Exception exception) {
        if (!this.retry) {
            Log.w("Integrity", "token request failed, retrying once: " + exception.getMessage());
            this.handler.requestIntegrityToken(this.nonce, this.callback, true);
            return;
        }
        // The failure's message may be null; no details are sent.
        this.callback.error("other", exception.getMessage(), null);
    }
}
