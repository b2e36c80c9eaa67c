/*
 * Renews a device profile through a two-request challenge and response against a list of API
 * bases, over several transports. fetchRenewal walks the transports in order, giving each an equal
 * share of the remaining time, and on each one tries the bases in rotation from a hinted index.
 * requestRenewal posts for a challenge, signs it with the device key through Signer, and posts the
 * signature back. classify turns each HTTP answer into null (usable), a NextBaseProblem (try the
 * next base) or a Verdict (end the search). The private key array is zeroed whenever fetchRenewal
 * returns or throws.
 */
package app.ultra;

import app.net.Base64Codec;
import app.net.RefreshOutcome;
import app.net.StepResult;
import app.runner.RangesKt;

import app.collections.HeaderMap;
import app.collections.TransportList;
import app.crypto.Signer;
import app.functions.ActionTask;
import app.http.HttpResponse;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import app.text.NumericText;
import app.util.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.NoWhenBranchMatchedException;
import java.util.Arrays;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ProfileClient {
    /**
     * A challenge id must be exactly 64 lowercase hex characters, or requestRenewal reports the
     * challenge as unreadable.
     */
    public static final Regex HEX64_PATTERN = new Regex("^[0-9a-f]{64}$");

    /**
     * Signs the challenge bytes; requestRenewal accepts only a 64-byte result.
     */
    public final Signer signer;

    public ProfileClient(Signer signer) {
        this.signer = signer;
    }

    // Returns null when the answer is usable, else the result for this step.
    public static StepResult classify(HttpResponse httpResponse, String step) {
        // A null response is what postJson returns when sending fails, so it counts as a failure
        // of this base, not a final verdict.
        if (httpResponse == null) {
            return new NextBaseProblem(step.concat(": no answer"));
        }
        int code = httpResponse.code;
        if (code == 200) {
            // 17825792 bytes is 17 MiB; a larger 200 body is not parsed and becomes a RetryLater
            // without a delay hint.
            if (((byte[]) httpResponse.body).length > 17825792) {
                return new Verdict(new RetryLater(step.concat(": oversized answer"), null));
            }
            return null;
        }
        // On the refresh step a 403 only rejects the proof at this base, so the next base is
        // tried; on the challenge step it stops the renewal.
        if (code == 403) {
            return step.equals("refresh") ? new NextBaseProblem("refresh: proof rejected (HTTP 403)") : new Verdict(new StopResult("device key revoked or unavailable (HTTP 403)"));
        }
        if (code == 410) {
            return new Verdict(new StopResult("device authorization expired (HTTP 410), the app has to enrol again"));
        }
        if (code == 409) {
            return new Verdict(new RetryLater(step.concat(": node or service not ready (HTTP 409)"), null));
        }
        if (code == 429) {
            String problem = step.concat(": rate limited (HTTP 429)");
            // Scans all headers for Retry-After without regard to case and keeps the first match.
            Iterator it = ((HashMap) httpResponse.headers).entrySet().iterator();
            Object retryAfterHeader;
            while (true) {
                if (!it.hasNext()) {
                    retryAfterHeader = null;
                    break;
                }
                Object header = it.next();
                if (StringsKt.equals((String) ((Map.Entry) header).getKey(), "retry-after", true)) {
                    retryAfterHeader = header;
                    break;
                }
            }
            Map.Entry entry = (Map.Entry) retryAfterHeader;
            String headerValue = entry != null ? (String) entry.getValue() : null;
            Double retryAfter = null;
            // The value is trimmed; text that NumericText.isNumeric rejects, that Double parsing
            // rejects, or that is negative leaves retryAfter null, while for example "120" gives
            // 120.0.
            if (headerValue != null) {
                String trimmed = StringsKt.trim(headerValue).toString();
                if (trimmed != null) {
                    Double parsed;
                    try {
                        if (NumericText.isNumeric(trimmed)) {
                            parsed = Double.valueOf(Double.parseDouble(trimmed));
                        } else {
                            parsed = null;
                        }
                    } catch (NumberFormatException unused) {
                        parsed = null;
                    }
                    if (parsed != null && parsed.doubleValue() >= 0.0d) {
                        retryAfter = parsed;
                    }
                }
            }
            return new Verdict(new RetryLater(problem, retryAfter));
        }
        // 5xx and 404 move on to the next base; any other status, such as 400 or 301, becomes a
        // RetryLater without a delay hint.
        if (code != 404) {
            if (500 <= code && code < 600) {
                return new NextBaseProblem(step + ": HTTP " + code);
            }
            return new Verdict(new RetryLater(step + ": HTTP " + code, null));
        }
        return new NextBaseProblem(step + ": HTTP " + code);
    }

    /**
     * Returns the "data" object only when the top-level "status" is "success"; malformed JSON, any
     * other status or a missing data object all give null.
     */
    public static JSONObject parseData(HttpResponse httpResponse) {
        try {
            JSONObject root = new JSONObject(new String((byte[]) httpResponse.body, Charsets.UTF_8));
            if (Intrinsics.areEqual(root.optString("status"), "success")) {
                return root.optJSONObject("data");
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Sends the body as UTF-8 JSON; any exception from serialising or sending becomes null, which
     * classify reports as "no answer".
     */
    public static HttpResponse postJson(PayloadSender payloadSender, String url, JSONObject body, int timeout, HeaderMap headerMap) {
        try {
            String json = body.toString();
            byte[] bytes = json.getBytes(Charsets.UTF_8);
            return payloadSender.post(url, bytes, timeout, headerMap);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * A startBase outside [0, size) falls back to 0. With no bases or no transports no request is
     * made and RetryLater("no API base answered") comes back. If every base on every transport
     * only yields NextBaseProblem, the last problem text is returned as RetryLater.
     */
    public static RefreshOutcome fetchRenewal(ProfileClient client, UltraRefreshContext context, String deviceId, byte[] privateKey, TransportList transports, long deadline, int startBase) throws JSONException {
        // Every time reading goes through this clock, so deadline must be a System.nanoTime()
        // value, not wall-clock time.
        NanoTimeSource nowNanos = NanoTimeSource.INSTANCE;
        ArrayList<String> bases = context.apiBases;
        try {
            int size = bases.size();
            int start = startBase >= 0 && startBase < size ? startBase : 0;
            String lastProblem = "no API base answered";
            int transportIndex = 0;
            for (Object transport : transports) {
                PayloadSender payloadSender = (PayloadSender) transport;
                int nextIndex = transportIndex + 1;
                // Example: with 9 s left and three transports the first slice ends 3 s from now;
                // if that transport gives up after 2 s, the 7 s left are split over two, so the
                // second gets 3.5 s.
                long now = ((Number) nowNanos.invoke()).longValue();
                // Share the remaining time evenly among the transports not tried yet.
                long pathDeadline = now + (RangesKt.coerceAtLeastZero(deadline - now) / (transports.size() - transportIndex));
                int attempt = 0;
                // A base is tried only while more than 1000 ms of this slice remain, and each base
                // at most once per transport; with start 2 and three bases the order is 2, 0, 1.
                while (attempt < size && (pathDeadline - ((Number) nowNanos.invoke()).longValue()) / 1000000 > 1000) {
                    int baseIndex = (start + attempt) % size;
                    StepResult result = client.requestRenewal(payloadSender, bases.get(baseIndex), context.serviceId, context.clientVersion, deviceId, privateKey, pathDeadline, nowNanos);
                    // Only this case moves to the next base; the text is kept so the final
                    // RetryLater explains the last failure.
                    if (result instanceof NextBaseProblem) {
                        lastProblem = ((NextBaseProblem) result).problem;
                        attempt++;
                    } else {
                        if (!(result instanceof Verdict)) {
                            // Any StepResult other than the two handled kinds throws rather than
                            // being ignored.
                            throw new NoWhenBranchMatchedException();
                        }
                        // Any Verdict ends the whole search, whether it carries a renewal, a retry
                        // or a stop.
                        RefreshOutcome refreshOutcome = ((Verdict) result).outcome;
                        if (refreshOutcome instanceof RenewedResult) {
                            // requestRenewal reports base -1 because it does not know the index,
                            // so the real index is filled in here.
                            RenewedResult renewedResult = (RenewedResult) refreshOutcome;
                            refreshOutcome = new RenewedResult(renewedResult.envelope, baseIndex, renewedResult.features);
                        }
                        return refreshOutcome;
                    }
                }
                transportIndex = nextIndex;
            }
            return new RetryLater(lastProblem, null);
        } finally {
            // Zeroing in finally wipes the caller's key array on every exit path, so that array
            // cannot be used again after this call.
            Arrays.fill(privateKey, (byte) 0);
        }
    }

    /**
     * Both posts share the same headers and deadline. After each post the clock is checked again,
     * so an answer arriving after the deadline is dropped as a per-base timeout. The result is
     * always a Verdict or a NextBaseProblem.
     */
    public final StepResult requestRenewal(PayloadSender payloadSender, String base, String serviceId, String clientVersion, String deviceId, byte[] privateKey, long deadline, ActionTask nowNanos) throws JSONException {
        HttpResponse refreshResponse;
        String challengeId;
        JSONObject features;
        HeaderMap headers = MapUtils.createHeaders();
        if (clientVersion != null) {
            headers.put("X-Client-Version", clientVersion);
        }
        headers.put("X-Client-Features", "split_block");
        HeaderMap requestHeaders = MapUtils.withDefaults(headers);
        JSONObject challengeRequest = new JSONObject().put("service_id", serviceId).put("device_id", deviceId);
        String challengeUrl = base + "/ultra/refresh/challenge";
        // The timeout in milliseconds is half the time left, clamped to 1..10000: 6 s left gives
        // 3000, 30 s left gives 10000, and a passed deadline gives 1.
        int challengeTimeout = (int) RangesKt.coerceIn((deadline - ((Number) nowNanos.invoke()).longValue()) / TimeUnit.MILLISECONDS.toNanos(2L), 1L, 10000L);
        HttpResponse challengeResponse = postJson(payloadSender, challengeUrl, challengeRequest, challengeTimeout, requestHeaders);
        if (((Number) nowNanos.invoke()).longValue() >= deadline) {
            return new NextBaseProblem("challenge: path timed out");
        }
        StepResult challengeResult = classify(challengeResponse, "challenge");
        if (challengeResult != null) {
            return challengeResult;
        }
        JSONObject challengeData = parseData(challengeResponse);
        // A missing data object or missing fields become empty strings, so the checks below reject
        // them all the same way.
        if (challengeData == null || (challengeId = challengeData.optString("challenge_id", "")) == null) {
            challengeId = "";
        }
        String challenge = challengeData != null ? challengeData.optString("challenge", "") : null;
        if (challenge == null) {
            challenge = "";
        }
        // The challenge must be at most 4096 characters and start with the fixed versioned prefix
        // line, so only text of that form is ever signed.
        if (!HEX64_PATTERN.matches(challengeId) || challenge.length() > 4096 || !StringsKt.startsWith(challenge, "acme-ultra-refresh-v1\n", false)) {
            return new Verdict(new RetryLater("challenge unreadable", null));
        }
        byte[] bytes = challenge.getBytes(Charsets.UTF_8);
        byte[] signature = (byte[]) this.signer.sign(privateKey, bytes);
        // A null or non-64-byte signature means the key cannot sign, which is a final stop rather
        // than a retry.
        if (signature == null || signature.length != 64) {
            return new Verdict(new StopResult("device key unusable"));
        }
        JSONObject refreshRequest = new JSONObject().put("service_id", serviceId).put("device_id", deviceId).put("challenge_id", challengeId).put("signature", Base64Codec.encode(signature));
        String refreshUrl = base + "/ultra/refresh";
        int refreshTimeout = (int) RangesKt.coerceIn((deadline - ((Number) nowNanos.invoke()).longValue()) / TimeUnit.MILLISECONDS.toNanos(2L), 1L, 10000L);
        refreshResponse = postJson(payloadSender, refreshUrl, refreshRequest, refreshTimeout, requestHeaders);
        if (((Number) nowNanos.invoke()).longValue() >= deadline) {
            return new NextBaseProblem("refresh: path timed out");
        }
        StepResult refreshResult = classify(refreshResponse, "refresh");
        if (refreshResult != null) {
            return refreshResult;
        }
        JSONObject refreshData = parseData(refreshResponse);
        if (refreshData == null) {
            return new Verdict(new RetryLater("renewed profile unreadable", null));
        }
        // The stored envelope is the data object serialised again, not the raw body text.
        String envelope = refreshData.toString();
        if (envelope == null) {
            return new Verdict(new RetryLater("renewed profile unreadable", null));
        }
        // Features are optional: they come from a top-level "features" object beside "data", are
        // dropped past 16384 characters, and any parse failure leaves them null without failing
        // the renewal.
        String featuresJson = null;
        try {
            JSONObject root = new JSONObject(new String((byte[]) refreshResponse.body, Charsets.UTF_8));
            if (Intrinsics.areEqual(root.optString("status"), "success") && (features = root.optJSONObject("features")) != null) {
                String text = features.toString();
                if (text != null && text.length() <= 16384) {
                    featuresJson = text;
                }
            }
        } catch (Exception unused) {
        }
        return new Verdict(new RenewedResult(envelope, -1, featuresJson));
    }
}
