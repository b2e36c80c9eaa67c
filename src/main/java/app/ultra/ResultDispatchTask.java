/*
 * Background task that runs a profile renewal request for the VPN service and hands the outcome
 * back through the service's executor. It owns the payload array it is given: the array is zeroed
 * once the request finishes, whether the request returned or threw.
 */
package app.ultra;

import messaging.MessagingRunnable;
import app.net.RefreshOutcome;

import app.elbenia.ultra.UltraVpnService;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;

public final class ResultDispatchTask implements Runnable {
    public final UltraVpnService service;
    public final UltraRefreshContext config;
    public final UltraProfileFacts identity;
    public final byte[] payload;
    public final C6.c_2 callback;
    public final int mode;
    public final long requestId;
    public final String tag;

    public ResultDispatchTask(UltraVpnService service, UltraRefreshContext config, UltraProfileFacts identity, byte[] payload, C6.c_2 callback, int mode, long requestId, String tag) {
        this.service = service;
        this.config = config;
        this.identity = identity;
        this.payload = payload;
        this.callback = callback;
        this.mode = mode;
        this.requestId = requestId;
        this.tag = tag;
    }

    @Override
    public final void run() {
        UltraVpnService ultraVpnService = this.service;
        UltraRefreshContext ultraRefreshContext = this.config;
        UltraProfileFacts ultraProfileFacts = this.identity;
        byte[] seed = this.payload;
        C6.c_2 resultCallback = this.callback;
        int refreshMode = this.mode;
        long id = this.requestId;
        String requestTag = this.tag;
        RefreshOutcome result;
        try {
            // The request gets a 60-second deadline measured on the nanoTime clock from the start
            // of run; the mode is passed through unchanged.
            result = ProfileClient.fetchRenewal(ultraVpnService.apiClient, ultraRefreshContext, ultraProfileFacts.deviceId, seed, resultCallback, System.nanoTime() + TimeUnit.SECONDS.toNanos(60), refreshMode);
        } catch (Exception unused) {
            // Any exception becomes a RetryLater outcome, so the dispatch below still runs after a
            // failure.
            result = new RetryLater("internal failure", null);
        } finally {
            // Because of this zeroing, the caller must not reuse the payload array after handing
            // it to this task.
            Arrays.fill(seed, (byte) 0);
        }
        try {
            // The outcome, request id and tag go to a MessagingRunnable on the executor; if the
            // executor refuses the task, as it does after shutdown, the outcome is dropped.
            ultraVpnService.executor.execute(new MessagingRunnable(ultraVpnService, result, id, requestTag));
        } catch (RejectedExecutionException unused) {
        }
    }
}
