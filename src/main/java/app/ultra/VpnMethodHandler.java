/*
 * Handles Flutter method-channel calls for the VPN by routing each method name to one of four
 * paths: an immediate reply, an Intent sent to UltraVpnService carrying a ResultReceiver, a task
 * on a single background executor, or a new daemon thread. Service-bound calls also post a delayed
 * main-thread task that shares the receiver's finished flag as a timeout fallback. Connect and
 * renew validate their arguments and hand the large profile over as a temporary cache file. A
 * static failure code records why the last connect attempt did not start.
 */
package app.ultra;

import app.runner.RangesKt;
import app.runner.Closeables;

import app.net.JsonConverter;
import app.net.SettingsParser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.elbenia.dispatch.DispatchRunnable;
import app.elbenia.nopay.VpnResultReceiver;
import app.elbenia.ultra.UltraVpnService;

import vpn.tasks.VpnTask;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCall;
import androidx.core.content.ContextCompat;

public final class VpnMethodHandler implements MethodChannel.MethodCallHandler {
    /**
     * Holds the reason the last connect did not start ("internal" or "busy" here), or null once a
     * connect is accepted; volatile so a value written on one thread is seen by the thread
     * answering lastStartFailure.
     */
    public static volatile String lastFailure;
    /**
     * Call and result of the connect in flight; while non-null a new connect is rejected with
     * "busy".
     */
    public Pair pendingConnect;
    public Long blockNoticeIntent;
    public final Activity activity;
    public final Handler mainHandler;
    /**
     * Single-threaded, so submitted diagnostics and connect tasks run one at a time in submission
     * order.
     */
    public final ExecutorService executor;

    public VpnMethodHandler(Activity activity) {
        this.activity = activity;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Builds an Intent whose action is the method name and attaches a VpnResultReceiver that
     * shares the finished flag and the profile-file reference with the timeout task posted at the
     * end. For connect and renew the arguments are validated and copied into extras first; any
     * failure there deletes the temp file and replies false without contacting the service.
     */
    public final void sendVpnCommand(MethodCall call, MethodChannel.Result result, Long nativeIntent) {
        Ref.BooleanRef finished = new Ref.BooleanRef();
        Activity activity = this.activity;
        Intent intent = new Intent(activity, UltraVpnService.class).setAction(call.method);
        Ref.ObjectRef profileFile = new Ref.ObjectRef();
        Handler handler = this.mainHandler;
        intent.putExtra("reply", new VpnResultReceiver(finished, profileFile, call, result, handler));
        if ("connect".equals(call.method) || "renew".equals(call.method)) {
            byte[] seed = (byte[]) call.argument("seed");
            String profile = (String) call.argument("profile");
            String trustRoots = (String) call.argument("trust_roots");
            // Operator precedence limits the seed check to connect: renew is rejected only for a
            // missing or oversized profile or trust roots. A connect with a 16-byte seed fails, as
            // does any call whose trust_roots exceeds 16384 characters.
            if ("connect".equals(call.method) && (seed == null || seed.length != 32) || profile == null
                    || profile.length() > 16777216 || trustRoots == null || trustRoots.length() > 16384) {
                if ("connect".equals(call.method)) {
                    lastFailure = "internal";
                }
                result.success(Boolean.FALSE);
                return;
            }
            // The profile is handed to the service through a temporary file in the cache directory.
            try {
                byte[] bytes = profile.getBytes(kotlin.text.Charsets.UTF_8);
                // The UTF-8 byte count can exceed the character count checked earlier, so the size
                // limit is enforced again on the encoded bytes.
                if (bytes.length > 16777216) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                File file = File.createTempFile("ultra-profile-", ".json", this.activity.getCacheDir());
                profileFile.element = file;
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    stream.write(bytes);
                } catch (Throwable th) {
                    Closeables.closeFinally(stream, th);
                    throw th;
                }
                Closeables.closeFinally(stream, null);
                // Only the file name travels in the Intent, so the service must resolve it against
                // the same cache directory.
                intent.putExtra("profile_file", file.getName());
                if ("connect".equals(call.method)) {
                    intent.putExtra("seed", seed);
                }
                if ("connect".equals(call.method)) {
                    List excludedApps = (List) call.argument("excluded_apps");
                    String packageName = this.activity.getPackageName();
                    // Excluded apps are sanitised against this app's own package name, and the
                    // extra is omitted entirely when nothing survives.
                    Collection collection = PackageFilter.sanitizePackages(packageName, excludedApps);
                    if (!collection.isEmpty()) {
                        intent.putStringArrayListExtra("ultra_excluded_apps", new ArrayList<String>(collection));
                    }
                    Map appRoutes = (Map) call.argument("app_routes");
                    String ownPackageName = this.activity.getPackageName();
                    // An empty encoding means no usable routes, and then the extra is left out.
                    String encodedRoutes = ExtrasEncoder.encodeExtras(ownPackageName, appRoutes);
                    if (encodedRoutes.length() > 0) {
                        intent.putExtra("ultra_app_routes", encodedRoutes);
                    }
                }
                intent.putExtra("trust_roots", trustRoots);
                BlockNoticeConfiguration configuration;
                // A malformed block-notice map is not fatal: parsing errors just drop the
                // configuration.
                try {
                    Map map = (Map) call.argument("block_notice_configuration");
                    if (map != null) {
                        configuration = SettingsParser.parseBlockNotice(new JSONObject(map));
                    } else {
                        configuration = null;
                    }
                } catch (Exception e) {
                    configuration = null;
                }
                // The block-notice settings are sent only together with a native intent; every
                // caller shown here passes null, so these extras are skipped on those paths.
                if (configuration != null && nativeIntent != null) {
                    intent.putExtra("block_notice_configuration", configuration.toJson().toString());
                    intent.putExtra("block_notice_native_intent", nativeIntent.longValue());
                }
                String features = (String) call.argument("features");
                // Features longer than 16384 characters are silently dropped rather than failing
                // the call.
                if (features != null && features.length() <= 16384) {
                    intent.putExtra("ultra_features", features);
                }
                if (Boolean.TRUE.equals(call.argument("force_ultra1"))) {
                    intent.putExtra("force_ultra1", true);
                }
                Object serviceId = call.argument("service_id");
                if (serviceId != null) {
                    // Any argument type is accepted and turned into text through toString.
                    String serviceIdText = serviceId.toString();
                    if (serviceIdText != null) {
                        intent.putExtra("ultra_refresh_service_id", serviceIdText);
                    }
                }
                List apiBases = (List) call.argument("api_bases");
                if (apiBases != null) {
                    ArrayList<String> apiBaseList = new ArrayList<>();
                    for (Object apiBase : apiBases) {
                        if (apiBase instanceof String) {
                            apiBaseList.add((String) apiBase);
                        }
                    }
                    // Non-string entries are discarded before the cap, so the first 16 string
                    // bases are kept.
                    List<String> limitedApiBases = CollectionsKt.take(apiBaseList, 16);
                    intent.putStringArrayListExtra("ultra_refresh_api_bases", new ArrayList<>(limitedApiBases));
                }
                String clientVersion = (String) call.argument("client_version");
                if (clientVersion != null) {
                    intent.putExtra("ultra_refresh_client_version", clientVersion);
                }
            } catch (Exception e) {
                if ("connect".equals(call.method)) {
                    lastFailure = "internal";
                }
                File file = (File) profileFile.element;
                if (file != null) {
                    file.delete();
                }
                result.success(Boolean.FALSE);
                return;
            }
        }
        // Connect is started as a foreground service on Android O and later; every other action
        // uses a plain startService.
        try {
            if ("connect".equals(call.method)) {
                Context context = this.activity;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(context, intent);
                } else {
                    context.startService(intent);
                }
            } else {
                this.activity.startService(intent);
            }
        } catch (Exception e) {
            // Marks the shared flag that the receiver and the delayed task also hold, since a
            // reply is sent here directly.
            finished.element = true;
            File file = (File) profileFile.element;
            if (file != null) {
                file.delete();
            }
            if ("connect".equals(call.method)) {
                lastFailure = "internal";
            }
            // Status callers expect a state string, so a failed start reads as "disconnected";
            // other methods get false.
            result.success("status".equals(call.method) ? "disconnected" : Boolean.FALSE);
        }
        // Posted even after a failed start; the 40-second task receives the same flag and file
        // reference as the receiver.
        this.mainHandler.postDelayed(new VpnTask(finished, profileFile, call, result, 13), 40000L);
    }

    /**
     * Walks SUPPORTED_ABIS in the device's preference order and stops at the first of the three
     * listed ABIs; the answer is whether libgojni.so exists in the app's native library directory.
     * A device listing none of them yields false without checking the file.
     */
    public final boolean hasNativeLibrary() {
        String[] abis = Build.SUPPORTED_ABIS;
        File libraryDir = new File(this.activity.getApplicationInfo().nativeLibraryDir);
        boolean found = false;
        for (String abi : abis) {
            if ("arm64-v8a".equals(abi) || "armeabi-v7a".equals(abi) || "x86_64".equals(abi)) {
                found = new File(libraryDir, "libgojni.so").exists();
                break;
            }
        }
        return found;
    }

    /**
     * A null or unknown method name falls through to notImplemented.
     */
    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) throws JSONException {
        String method = call.method;
        if (method != null) {
            switch (method) {
                case "lastStartFailure": {
                    result.success(lastFailure);
                    return;
                }
                case "qualityMetrics": {
                    final Context context = this.activity;
                    final Ref.BooleanRef finished = new Ref.BooleanRef();
                    final Handler handler = this.mainHandler;
                    final MethodChannel.Result reply = result;
                    final ResponseReceiver responseReceiver = new ResponseReceiver(finished, reply, handler, 1);
                    try {
                        // The receiver replies with the metrics; if the service cannot be started
                        // the caller gets null at once.
                        context.startService(new Intent(context, UltraVpnService.class).setAction("qualityMetrics").putExtra("reply", responseReceiver));
                    } catch (Exception unused) {
                        finished.element = true;
                        reply.success(null);
                        return;
                    }
                    // Fallback after 3 seconds, sharing the finished flag with the receiver.
                    handler.postDelayed(new DefaultResponseTask(finished, reply, 0), 3000L);
                    return;
                }
                case "clearBlockedEvents":
                    // Each diagnostics-style method runs the same task class on the executor, told
                    // apart by the integer selector.
                    this.executor.execute(new DiagnosticsFileTask(this, result, 2));
                    return;
                case "capabilities": {
                    Map mapBuilder = MapsKt.createMapBuilder();
                    boolean nativeLibrary = hasNativeLibrary();
                    mapBuilder.put("wire_major", 1);
                    mapBuilder.put("packet_adapter", nativeLibrary);
                    mapBuilder.put("abi_available", nativeLibrary);
                    String[] abis = Build.SUPPORTED_ABIS;
                    mapBuilder.put("supported_abis", ArraysKt.asList(abis));
                    Object osVersion = null;
                    String release = Build.VERSION.RELEASE;
                    if (release != null) {
                        String trimmed = StringsKt.trim(release).toString();
                        // The trimmed release string is reported as os_version only when it
                        // matches this pattern; otherwise the key is absent.
                        if (trimmed != null && Ipv4Patterns.IPV4_PATTERN.matches(trimmed)) {
                            osVersion = trimmed;
                        }
                    }
                    if (osVersion != null) {
                        mapBuilder.put("os_version", osVersion);
                    }
                    result.success(MapsKt.build(mapBuilder));
                    return;
                }
                case "blockedEvents":
                    this.executor.execute(new DiagnosticsFileTask(this, result, 1));
                    return;
                case "status":
                    sendVpnCommand(call, result, null);
                    return;
                case "forgetAlwaysOn":
                    this.executor.execute(new DiagnosticsFileTask(this, result, 3));
                    return;
                case "diagnostics":
                    this.executor.execute(new DiagnosticsFileTask(this, result, 0));
                    return;
                case "renew":
                    sendVpnCommand(call, result, null);
                    return;
                case "disconnect":
                    sendVpnCommand(call, result, null);
                    return;
                case "blockNotice": {
                    Object arguments = call.arguments;
                    Map map = arguments instanceof Map ? (Map) arguments : null;
                    JSONObject requestJson = null;
                    if (map != null) {
                        try {
                            requestJson = new JSONObject(map);
                        } catch (Exception unused) {
                        }
                    }
                    // Requests whose JSON text exceeds 16384 characters, or that are not a map,
                    // get an immediate reply with schema_version 1 and supported false instead of
                    // reaching the service.
                    if (requestJson != null && requestJson.toString().length() <= 16384) {
                        final Context context = this.activity;
                        final Ref.BooleanRef finished = new Ref.BooleanRef();
                        final Handler handler = this.mainHandler;
                        final MethodChannel.Result reply = result;
                        final ResponseReceiver responseReceiver = new ResponseReceiver(finished, reply, handler, 0);
                        try {
                            context.startService(new Intent(context, UltraVpnService.class).setAction("blockNotice").putExtra("reply", responseReceiver).putExtra("block_notice_request", requestJson.toString()));
                        } catch (Exception unused) {
                            finished.element = true;
                            // If the service cannot be started, the caller gets a full unsupported
                            // response with an empty event list.
                            JSONObject unsupported = new JSONObject().put("schema_version", 1).put("supported", false).put("accepted", false).put("events", new JSONArray());
                            reply.success(JsonConverter.toValue(unsupported));
                        }
                        // Fallback after 5 seconds, sharing the finished flag with the receiver.
                        handler.postDelayed(new DefaultResponseTask(finished, reply, 1), 5000L);
                        return;
                    }
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair("schema_version", 1);
                    pairs[1] = new Pair("supported", Boolean.FALSE);
                    result.success(MapsKt.mutableMapOf(pairs));
                    return;
                }
                case "connect": {
                    // A missing native library fails fast with "internal" before any pending state
                    // is set.
                    if (!hasNativeLibrary()) {
                        lastFailure = "internal";
                        result.success(Boolean.FALSE);
                        return;
                    }
                    if (this.pendingConnect != null) {
                        lastFailure = "busy";
                        result.success(Boolean.FALSE);
                        return;
                    }
                    // Clears the previous failure and records this call as pending before the
                    // background task starts, so a second connect arriving meanwhile sees "busy".
                    lastFailure = null;
                    Pair pendingPair = new Pair(call, result);
                    this.pendingConnect = pendingPair;
                    this.executor.execute(new VpnTask(call, this, pendingPair, result, 12));
                    return;
                }
                case "bypassProbe": {
                    List list = (List) call.argument("urls");
                    Object timeoutArgument = call.argument("timeout_ms");
                    Pair probe = null;
                    if (list != null) {
                        ArrayList<String> urls = new ArrayList<>();
                        for (Object item : list) {
                            if (item instanceof String) {
                                urls.add((String) item);
                            }
                        }
                        ArrayList<String> httpsUrls = new ArrayList<>();
                        // Keeps only candidates that parse as https URLs with a non-empty host;
                        // malformed strings are skipped, not reported.
                        for (String candidate : urls) {
                            try {
                                URL url = new URL(candidate);
                                if ("https".equals(url.getProtocol())) {
                                    String host = url.getHost();
                                    if (host != null) {
                                        if (host.length() != 0) {
                                            httpsUrls.add(candidate);
                                        }
                                    }
                                }
                            } catch (Exception unused) {
                            }
                        }
                        List limitedUrls = CollectionsKt.take(httpsUrls, 8);
                        Number number = timeoutArgument instanceof Number ? (Number) timeoutArgument : null;
                        // A missing or non-numeric timeout defaults to 6000 ms and is then clamped
                        // to 1000..15000, so 500 becomes 1000 and 20000 becomes 15000.
                        int timeoutMs = number != null ? number.intValue() : 6000;
                        if (!limitedUrls.isEmpty()) {
                            Integer clampedTimeout = RangesKt.coerceIn(timeoutMs, 1000, 15000);
                            probe = new Pair(limitedUrls, clampedTimeout);
                        }
                    }
                    // With no usable URL the caller gets null and no thread is started.
                    if (probe == null) {
                        result.success(null);
                        return;
                    }
                    // The probe runs on its own daemon thread rather than the shared executor, so
                    // it neither waits behind queued tasks nor keeps the process alive.
                    Thread thread = new Thread(new DispatchRunnable(this, probe, result, 22));
                    thread.setName("autofix-bypass");
                    thread.setDaemon(true);
                    thread.start();
                    return;
                }
                case "clearDiagnostics":
                    this.executor.execute(new DiagnosticsFileTask(this, result, 4));
                    return;
                case "bypassProxyStart": {
                    List hosts = (List) call.argument("hosts");
                    Iterable hostItems = hosts == null ? CollectionsKt.emptyList() : hosts;
                    ArrayList<String> hostNames = new ArrayList<>();
                    for (Object item : hostItems) {
                        if (item instanceof String) {
                            hostNames.add((String) item);
                        }
                    }
                    ArrayList<String> normalizedHosts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hostNames, 10));
                    for (String hostName : hostNames) {
                        // Hosts are lower-cased with Locale.ROOT and stripped of trailing dots, so
                        // "Example.COM." becomes "example.com"; names that end up empty are
                        // dropped.
                        String lowerCase = hostName.toLowerCase(Locale.ROOT);
                        normalizedHosts.add(StringsKt.trimEnd(lowerCase, '.'));
                    }
                    ArrayList<String> nonEmptyHosts = new ArrayList<>();
                    for (String normalized : normalizedHosts) {
                        if (normalized.length() > 0) {
                            nonEmptyHosts.add(normalized);
                        }
                    }
                    // The 64-entry cap is applied before duplicates are merged, so repeated hosts
                    // count toward it; an empty set still starts the thread.
                    Set set = CollectionsKt.toSet(CollectionsKt.take(nonEmptyHosts, 64));
                    Thread thread = new Thread(new DispatchRunnable(this, set, result, 23));
                    thread.setName("autofix-proxy-start");
                    thread.setDaemon(true);
                    thread.start();
                    return;
                }
                case "bypassProxyStop":
                    // Stopping is synchronous and always answers true.
                    AutofixProxy.stop();
                    result.success(Boolean.TRUE);
                    return;
                default:
                    break;
            }
        }
        result.notImplemented();
    }
}
