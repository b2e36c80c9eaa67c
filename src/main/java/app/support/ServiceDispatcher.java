/*
 * Serves several roles, some chosen by an integer kind. It answers block-notice JSON requests,
 * hashes a Base64 payload with SHA-256, creates Cipher or Signature instances, builds dependency
 * objects from a container, serializes lists to Base64 and answers method-channel calls with a
 * null success. handleBlockNotice needs owner_epoch, command_nonce and auth_binding as strings,
 * with hex checks on the first two. It then runs a permission check under the store's lock and
 * dispatches on ultra_request to a snapshot, configure, notice or retire step. Each early
 * rejection returns the same unsupported, unaccepted reply with an empty events array.
 */
package app.support;

import A.X_2;

import app.net.InputValidators;
import app.net.JsonDefaults;
import app.net.SettingsParser;
import app.ultra.BlockNoticeConfiguration;
import app.ultra.ConfigStateUpdate;
import app.ultra.NoticeIssue;
import app.ultra.NoticeStateStore;
import app.ultra.NotificationCanceller;
import app.ultra.PermissionCheck;

import app.format.CharMapper;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCall;

public final class ServiceDispatcher implements E4.f_2, MethodChannel.MethodCallHandler, C7.t_2, x4.l_2 {

    public static volatile ServiceDispatcher instance;

    /**
     * In c, 15 selects Cipher and every other value Signature. In j, 5 and 6 have their own
     * branches. The helper constructor sets 0 and the camera constructor sets 9.
     */
    public final int kind;

    public ServiceDispatcher(int kind) {
        this.kind = kind;
    }

    public static final JSONObject handleBlockNotice(Context context, JSONObject request) throws JSONException {
        // A missing or non-string value counts as absent, and the two checks that follow apply the
        // same rule.
        Object ownerEpochValue = request.opt("owner_epoch");
        String ownerEpoch = ownerEpochValue instanceof String ? (String) ownerEpochValue : null;
        if (ownerEpoch == null) {
            return new JSONObject().put("schema_version", 1).put("supported", false).put("accepted", false).put("events", new JSONArray());
        }
        Object commandNonceValue = request.opt("command_nonce");
        String commandNonce = commandNonceValue instanceof String ? (String) commandNonceValue : null;
        if (commandNonce == null) {
            return new JSONObject().put("schema_version", 1).put("supported", false).put("accepted", false).put("events", new JSONArray());
        }
        Object authBindingValue = request.opt("auth_binding");
        String authBinding = authBindingValue instanceof String ? (String) authBindingValue : null;
        if (authBinding == null) {
            return new JSONObject().put("schema_version", 1).put("supported", false).put("accepted", false).put("events", new JSONArray());
        }
        // The owner epoch is checked by isHexOfLength with 64 and the nonce with 32. The auth
        // binding only has to be a string.
        if (!InputValidators.isHexOfLength(64, ownerEpoch) || !InputValidators.isHexOfLength(32, commandNonce)) {
            return new JSONObject().put("schema_version", 1).put("supported", false).put("accepted", false).put("events", new JSONArray());
        }
        // State is kept under the app's no-backup files directory, so Android auto backup leaves
        // it out.
        NoticeStateStore store = new NoticeStateStore(new File(context.getNoBackupFilesDir(), "ultra-block-notices"));
        // Marks retire requests, and this flag is passed to PermissionCheck.
        boolean retiring = Intrinsics.areEqual(request.optString("ultra_request"), "block_notice_retire");
        final Boolean fallback = Boolean.FALSE;
        // The permission check runs through store.runLocked with false as its fallback. A false
        // result rejects the request before any operation.
        if (!((Boolean) store.runLocked(fallback, new PermissionCheck(ownerEpoch, commandNonce, authBinding, store, retiring))).booleanValue()) {
            return new JSONObject().put("schema_version", 1).put("supported", false).put("accepted", false).put("events", new JSONArray());
        }
        // An ultra_request that is missing or unknown falls to the default unsupported reply.
        switch (request.optString("ultra_request")) {
            case "block_notice_snapshot":
                return NoticeStateStore.loadSnapshot(store, ownerEpoch, commandNonce);
            case "block_notice_configure":
                BlockNoticeConfiguration configuration = SettingsParser.parseSettings(request.optJSONObject("configuration"));
                NotificationCanceller notificationCanceller = new NotificationCanceller(context, 0);
                // A null configuration from parseSettings skips the write. Otherwise the update
                // runs under the store lock, again with false as the fallback.
                if (configuration != null && ((Boolean) store.runLocked(fallback, new ConfigStateUpdate(store, ownerEpoch, commandNonce, configuration, notificationCanceller))).booleanValue()) {
                    JSONObject snapshot = NoticeStateStore.loadSnapshot(store, ownerEpoch, commandNonce);
                    // The stored state must reflect exactly the configuration that was just written
                    if (Intrinsics.areEqual(snapshot.opt("supported"), Boolean.TRUE) && Intrinsics.areEqual(snapshot.optString("owner_epoch"), configuration.ownerEpoch) && Intrinsics.areEqual(snapshot.optString("command_nonce"), configuration.commandNonce) && Intrinsics.areEqual(snapshot.optString("auth_binding"), configuration.authBinding) && Intrinsics.areEqual(snapshot.optString("payload_sha256"), configuration.payloadSha256) && Intrinsics.areEqual(snapshot.optString("service_id"), configuration.serviceId)) {
                        return snapshot.put("accepted", true);
                    }
                    return JsonDefaults.defaultStatus();
                }
                return JsonDefaults.defaultStatus();
            case "block_notice_notice":
                String noticeId = request.optString("notice_id");
                long currentTimeMillis = System.currentTimeMillis();
                // The time is read before locking. The unsupported template is both the fallback
                // passed to runLocked and the shape of a refusal.
                return (JSONObject) store.runLocked(new JSONObject().put("schema_version", 1).put("supported", false).put("accepted", false).put("events", new JSONArray()), new NoticeIssue(store, ownerEpoch, commandNonce, noticeId, currentTimeMillis));
            case "block_notice_retire":
                boolean retired = store.clearIfMatches(ownerEpoch, commandNonce, new NotificationCanceller(context, 1));
                // Reuses the unsupported template but overwrites accepted with the retire result,
                // and also reports it as retired.
                return new JSONObject().put("schema_version", 1).put("supported", false).put("accepted", false).put("events", new JSONArray()).put("retired", retired).put("accepted", retired);
            default:
                return new JSONObject().put("schema_version", 1).put("supported", false).put("accepted", false).put("events", new JSONArray());
        }
    }

    /**
     * Returns null on a parse failure, a missing or non-string payload, empty decoded bytes, or
     * any exception, including invalid Base64. Otherwise it maps each SHA-256 digest byte with
     * CharMapper.
     */
    public static String hashPayload(String profile) {
        try {
            JSONObject parsed = InputValidators.parseJsonObject(16777216, profile);
            if (parsed == null) {
                return null;
            }
            Object payloadValue = parsed.opt("payload");
            String payload = payloadValue instanceof String ? (String) payloadValue : null;
            if (payload == null) {
                return null;
            }
            byte[] bytes = Base64.decode(payload, 0);
            if (bytes.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
            // A limit of -1 means no truncation, so every digest byte is mapped and joined without
            // separators.
            return ArraysKt.joinToString(digest, "", "", "", -1, "...", new CharMapper(19));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Object j(r4.s_2 container) {
        switch (this.kind) {
            case 5: {
                n5.f_2 dependency = (n5.f_2) container.a(n5.f_2.class);
                // The resolved dependency is not passed on, and only the object is built from 0.
                return new o5.a_2(0);
            }
            case 6: {
                Object sharedInstance = l5.a_2.G0;
                n5.f_2 dependency = (n5.f_2) container.a(n5.f_2.class);
                Class<H3.t_2> lock = H3.t_2.class;
                synchronized (lock) {
                    // Both required properties are always set here, so this check never fails
                    byte setFlags = (byte) ((byte) 1 | 2);
                    if (setFlags != 3) {
                        StringBuilder builder = new StringBuilder();
                        if ((setFlags & 1) == 0) {
                            builder.append(" enableFirelog");
                        }
                        if ((setFlags & 2) == 0) {
                            builder.append(" firelogEventType");
                        }
                        String message = "Missing required properties:".concat(builder.toString());
                        throw new IllegalStateException(message);
                    }
                    // The nested lock is on the same class, and Java monitors are reentrant, so
                    // re-entering does not deadlock.
                    H3.p_2 options = new H3.p_2();
                    synchronized (lock) {
                        // H3.t_2.a is created once, under the class lock, and reused by later
                        // calls.
                        if (H3.t_2.a == null) {
                            H3.t_2.a = new H3.s_2(0);
                        }
                        H3.r_2 client = (H3.r_2) H3.t_2.a.I0(options);
                    }
                }
                return new l5.a_2(0);
            }
            default: {
                n5.f_2 dependency = (n5.f_2) container.a(n5.f_2.class);
                return new t5.d_2(dependency);
            }
        }
    }

    @Override
    public Object c(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        switch (this.kind) {
            case 15:
                // kind 15 yields a Cipher and every other kind a Signature. A null provider uses
                // the default lookup.
                return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
            default:
                return provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
        }
    }

    public String serializeToBase64(List list) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(list);
            objectOutputStream.flush();
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
        } catch (IOException e) {
            // Wraps IOException as unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Every call gets a null success, whatever method was invoked.
        result.success(null);
    }

    public ServiceDispatcher(X0.A_2 helper) {
        this.kind = 0;
    }

    public ServiceDispatcher(t.l_2 camera, u.i characteristics, X_2 quirks, I.j_2 executor, I.d_2 scheduler) {
        // Fixed at 9. The camera and executor arguments are not stored.
        this.kind = 9;
        Integer level = (Integer) characteristics.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (level != null) {
            level.intValue();
        }
        new CaptureQuirks(quirks);
        LazyKt.lazy(new W4.I_2(23, characteristics));
    }
}
