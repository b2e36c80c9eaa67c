/*
 * A Runnable carrying four untyped argument slots and an integer selector; run() casts the slots
 * according to the selector and performs one of many unrelated jobs. These jobs include timing a
 * server through a short-lived Xray process, relaying plugin calls and camera capture callbacks,
 * unbinding a hold service, initializing a named Firebase app, serving an authenticated HTTP
 * CONNECT proxy, finishing VPN method-channel calls, committing a freshly opened tunnel and
 * reporting tunnel quality as JSON. Callers must put each object in the slot its case expects,
 * because a mismatch only shows up as a ClassCastException when the task runs. Case 10 spawns one
 * case 11 task per accepted connection, and both share the static socket set in AutofixProxy.
 * Anything thrown out of a case, checked or not, leaves run() unchanged.
 */
package vpn.tasks;

import calls.PluginCall;

import core.ConnectArgs;
import core.Failure;
import core.Results;

import failures.ResultFactory;

import app.runner.RangesKt;
import app.runner.Closeables;

import app.net.SettingsParser;

import timing.ActionTask;

import metrics.MetricsHolder;
import metrics.TunnelMetrics;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import events.PluginEventHandler;

import app.audio.ResultDispatcher;

import completion.StoreCallback;

import requests.Request;

import pluginresults.PluginResult;

import channels.Channel;
import channels.Payload;
import channels.ResultSink;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.util.Log;

import app.elbenia.ultra.UltraVpnService;


import handlers.PluginHandler;

import xray.XrayCoreManager;

import app.elbenia.dispatch.DispatchRunnable;

import app.elbenia.MainActivity;

import kotlin.text.Charsets;
import app.ultra.PendingConfigurationUpdate;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import callbacks.Callback;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

import app.elbenia.channel.ReferrerHoldHandler;

import app.vpn2.HoldServiceConnection;

import validation.ArgumentChecks;

import camera.CaptureHolder;

import appsetup.FirebaseInstance;
import appsetup.FirebaseSettings;
import appsetup.TaskResult;

import norvator.Tunnel;

import app.ultra.AutofixProxy;
import app.ultra.BlockNoticeConfiguration;
import app.ultra.Ipv4Patterns;
import app.ultra.NoticeStateStore;
import app.ultra.TunnelSession;
import app.ultra.VpnMethodHandler;

import apps.AppInstance;
import apps.AppOptions;
import kotlin.Pair;
import java.util.Arrays;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import com.google.android.gms.tasks.Tasks;

/**
 * All five fields are final and are set once in a constructor, so a built task can be handed to
 * another thread or executor and run there.
 */
public final class VpnTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 15 each have their own case, and every other value
     * goes to the default branch, which treats first as a Callback wrapper.
     */
    public final int type;
    /**
     * The meaning of each slot depends on type. For example, in case 11 first is the client
     * Socket, second the proxy credential string, third a Network or null, and fourth the set of
     * allowed targets.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * General constructor. Type comes last here, after the four slots, which is the order case 10
     * uses to spawn its connection tasks with type 11.
     */
    public VpnTask(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // The fields are copied into locals once, then execution switches on type. Each case ends
        // in its own return, so no case falls through into the next.
        try {
            int type = this.type;
            Object fourthArg = this.fourth;
            Object thirdArg = this.third;
            Object secondArg = this.second;
            Object firstArg = this.first;
            switch (type) {
                // Measures the delay to target through a temporary Xray process on a free local
                // port. The measured value, or -1 when any step fails, is posted to the callback
                // on the UI thread.
                case 0: {
                    MainActivity context = (MainActivity) firstArg;
                    String config = (String) secondArg;
                    String target = (String) thirdArg;
                    Log.d("XrayCoreManager", "Starting temporary Xray instance for delay measurement");
                    Process process = null;
                    Object result;
                    try {
                        Object port;
                        try {
                            // Binding port 0 makes the OS pick any free port. The socket is closed
                            // right after its number is read, so the Xray process can bind that
                            // port itself.
                            ServerSocket serverSocket = new ServerSocket(0);
                            int localPort;
                            try {
                                localPort = serverSocket.getLocalPort();
                            } catch (Throwable e) {
                                Closeables.closeFinally(serverSocket, e);
                                throw e;
                            }
                            Closeables.closeFinally(serverSocket, null);
                            port = localPort;
                        } catch (Throwable e) {
                            port = ResultFactory.createFailure(e);
                        }
                        // Falls back to the default port when no free port could be reserved.
                        int intValue = ((Number) (port instanceof Failure ? 10806 : port)).intValue();
                        // The config is written with the chosen port and the process is started.
                        // The one-second sleep gives the process time to start before measureDelay
                        // uses that port.
                        File writeConfig = XrayCoreManager.writeConfig(context, config, intValue);
                        process = XrayCoreManager.startProcess(context, writeConfig);
                        Thread.sleep(1000L);
                        result = Long.valueOf(XrayCoreManager.measureDelay(intValue, target));
                        // On success the process is destroyed and the config file deleted here.
                        // The failure path below destroys the process if it had been started.
                        process.destroy();
                        writeConfig.delete();
                    } catch (Throwable e) {
                        result = ResultFactory.createFailure(e);
                    }
                    // A Failure result means an exception occurred somewhere in the block,
                    // possibly before the destroy above was reached. The exception is logged and
                    // any started process is destroyed; calling destroy a second time is harmless.
                    Throwable exceptionOrNull = Results.exceptionOrNull(result);
                    if (exceptionOrNull != null) {
                        Log.e("XrayCoreManager", "Error measuring server delay", exceptionOrNull);
                        if (process != null) {
                            process.destroy();
                        }
                    }
                    // Maps the outcome to a number: a measured value of 123 is passed on as 123,
                    // and any Failure becomes -1.
                    long longValue = ((Number) (result instanceof Failure ? -1L : result)).longValue();
                    Callback callback = (Callback) fourthArg;
                    // The callback is run on the UI thread through a CallbackTask with selector 1,
                    // so the caller gets its value there and not on this worker thread.
                    context.runOnUiThread(new CallbackTask(callback, longValue, 1));
                    return;
                }
                // Passes the call and its arguments to the plugin handler's channel, then answers
                // null through success. A RuntimeException is reported through result.error
                // instead, while any other throwable leaves run().
                case 1: {
                    PluginCall call = (PluginCall) secondArg;
                    Map arguments = (Map) thirdArg;
                    PluginResult result = (PluginResult) fourthArg;
                    PluginHandler pluginHandler = (PluginHandler) firstArg;
                    try {
                        pluginHandler.channel.handle(call, arguments);
                        result.success(null);
                    } catch (RuntimeException e) {
                        result.error(e);
                    }
                    return;
                }
                // Same flow as case 1, but the call goes to the event handler's channel.
                case 2: {
                    PluginCall call = (PluginCall) secondArg;
                    Map arguments = (Map) thirdArg;
                    PluginResult result = (PluginResult) fourthArg;
                    PluginEventHandler pluginEventHandler = (PluginEventHandler) firstArg;
                    try {
                        pluginEventHandler.channel.handle(call, arguments);
                        result.success(null);
                    } catch (RuntimeException e) {
                        result.error(e);
                    }
                    return;
                }
                // Dispatches the payload to the channel under the request's id, together with the
                // sink that takes the outcome.
                case 3: {
                    Channel channel = (Channel) secondArg;
                    Request request = (Request) firstArg;
                    ResultSink resultSink = (ResultSink) fourthArg;
                    channel.dispatch(request.id, (Payload) thirdArg, resultSink);
                    return;
                }
                // A set flag ends the task at once; case 5 sets the same kind of flag when it
                // delivers its result. Otherwise the hold service is unbound, and the flag, the
                // callback and false are passed to ReferrerHoldHandler.c.
                case 4: {
                    ReferrerHoldHandler referrerHoldHandler = (ReferrerHoldHandler) secondArg;
                    HoldServiceConnection holdServiceConnection = (HoldServiceConnection) thirdArg;
                    Ref.BooleanRef booleanFlag = (Ref.BooleanRef) firstArg;
                    if (booleanFlag.element) {
                        return;
                    }
                    try {
                        // Android's unbindService throws IllegalArgumentException for a connection
                        // that is not bound. Swallowing it lets the code after it still run.
                        referrerHoldHandler.context.unbindService(holdServiceConnection);
                    } catch (Exception ignored) {
                    }
                    ReferrerHoldHandler.c(booleanFlag, (Callback) fourthArg, false);
                    return;
                }
                // Unbinds the hold service in the same way as case 4, then delivers true to the
                // callback.
                case 5: {
                    ReferrerHoldHandler referrerHoldHandler = (ReferrerHoldHandler) secondArg;
                    HoldServiceConnection holdServiceConnection = (HoldServiceConnection) thirdArg;
                    Ref.BooleanRef booleanFlag = (Ref.BooleanRef) firstArg;
                    if (booleanFlag.element) {
                        return;
                    }
                    try {
                        referrerHoldHandler.context.unbindService(holdServiceConnection);
                    } catch (Exception ignored) {
                    }
                    Callback callback = (Callback) fourthArg;
                    // The flag is checked again after unbinding and set before success is called.
                    // A later task sharing this flag then returns early, so this path delivers at
                    // most one result.
                    if (booleanFlag.element) {
                        return;
                    }
                    booleanFlag.element = true;
                    callback.success(Boolean.TRUE);
                    return;
                }
                // Builds Firebase options from the settings and initializes an app under the given
                // name. It then hands the app and a fresh StoreCallback to a DispatchRunnable on
                // the plugin's cached thread pool and blocks until that task completes, passing
                // its TaskResult to storeCallback.
                case 6: {
                    FirebaseSettings firebaseSettings = (FirebaseSettings) thirdArg;
                    StoreCallback storeCallback = (StoreCallback) fourthArg;
                    HashMap hashMap = FirebaseInstance.values;
                    FirebaseInstance firebaseInstance = (FirebaseInstance) firstArg;
                    AppOptions options;
                    String extra;
                    // Any exception while reading the settings or building the options is reported
                    // through storeCallback.error and ends the task before anything is
                    // initialized.
                    try {
                        String apiKey = firebaseSettings.apiKey;
                        ArgumentChecks.checkNotEmpty(apiKey, "ApiKey must be set.");
                        String appId = firebaseSettings.appId;
                        ArgumentChecks.checkNotEmpty(appId, "ApplicationId must be set.");
                        String databaseUrl = firebaseSettings.databaseUrl;
                        String gcmSenderId = firebaseSettings.gcmSenderId;
                        String storageBucket = firebaseSettings.storageBucket;
                        String projectId = firebaseSettings.projectId;
                        String measurementId = firebaseSettings.measurementId;
                        options = new AppOptions(appId, apiKey, databaseUrl, measurementId, gcmSenderId, projectId, storageBucket);
                        try {
                            // Looper.prepare throws if this thread already has a Looper. Ignoring
                            // that lets the case run both on fresh pool threads and on threads
                            // that already prepared one.
                            Looper.prepare();
                        } catch (Exception ignored) {
                        }
                        extra = firebaseSettings.extra;
                    } catch (Exception e) {
                        storeCallback.error(e);
                        return;
                    }
                    String name = (String) secondArg;
                    try {
                        if (extra != null) {
                            // The extra value is stored in the static FirebaseInstance.values map
                            // under the app name only when it is non-null. A null extra leaves any
                            // earlier entry for that name in place.
                            FirebaseInstance.values.put(name, extra);
                        }
                        AppInstance appInstance = AppInstance.initialize(firebaseInstance.context, name, options);
                        StoreCallback taskSource = new StoreCallback();
                        FlutterFirebasePlugin.cachedThreadPool.execute(new DispatchRunnable(firebaseInstance, appInstance, taskSource, 18));
                        // Tasks.await blocks until the task finishes and throws ExecutionException
                        // if it failed; that exception then reaches storeCallback.error.
                        // Tasks.await also throws on the main thread, so this case needs a
                        // background thread.
                        storeCallback.success((TaskResult) Tasks.await(taskSource.task));
                        return;
                    } catch (Exception e) {
                        storeCallback.error(e);
                    }
                    return;
                }
                // Cases 7 to 9 relay capture events to the CaptureCallback held in CaptureHolder.
                // The session, the request and the result or failure sit in slots two to four.
                case 7:
                    ((CameraCaptureSession.CaptureCallback) ((CaptureHolder) firstArg).callback).onCaptureCompleted((CameraCaptureSession) secondArg, (CaptureRequest) thirdArg, (TotalCaptureResult) fourthArg);
                    return;
                case 8:
                    ((CameraCaptureSession.CaptureCallback) ((CaptureHolder) firstArg).callback).onCaptureProgressed((CameraCaptureSession) secondArg, (CaptureRequest) thirdArg, (CaptureResult) fourthArg);
                    return;
                case 9:
                    ((CameraCaptureSession.CaptureCallback) ((CaptureHolder) firstArg).callback).onCaptureFailed((CameraCaptureSession) secondArg, (CaptureRequest) thirdArg, (CaptureFailure) fourthArg);
                    return;
                // Accept loop for the proxy's server socket. Closing that socket makes a blocked
                // accept throw, and that exception, or finding the socket closed, ends the loop.
                // Each accepted client is added to the shared set and served on its own daemon
                // thread as a type 11 task.
                case 10: {
                    while (true) {
                        ServerSocket serverSocket = (ServerSocket) firstArg;
                        if (serverSocket.isClosed()) {
                            return;
                        }
                        Socket client;
                        try {
                            client = serverSocket.accept();
                        } catch (Exception e) {
                            return;
                        }
                        Set set = AutofixProxy.activeSockets;
                        // Refuses the connection while the limit of open proxy sockets is reached.
                        if (set.size() >= 24) {
                            try {
                                client.close();
                            } catch (Exception ignored) {
                            }
                            continue;
                        }
                        set.add(client);
                        Set allowedTargets = (Set) fourthArg;
                        String proxyAuth = (String) secondArg;
                        Network network = (Network) thirdArg;
                        VpnTask connectionTask = new VpnTask(client, proxyAuth, network, allowedTargets, 11);
                        Thread thread = new Thread(connectionTask);
                        thread.setName("autofix-proxy-conn");
                        // Daemon threads do not keep the process alive for open connections.
                        thread.setDaemon(true);
                        thread.start();
                    }
                }
                // Serves one proxy connection: it reads the request, checks the credential and
                // target, resolves the host, connects upstream, replies 200 and relays traffic in
                // both directions. The finally block closes both sockets and removes them from the
                // shared set on every path.
                case 11: {
                    String proxyAuth = (String) secondArg;
                    Set allowedTargets = (Set) fourthArg;
                    ServerSocket serverSocket = AutofixProxy.serverSocket;
                    Socket socket = (Socket) firstArg;
                    Set activeSockets = AutofixProxy.activeSockets;
                    Ref.ObjectRef upstreamRef = new Ref.ObjectRef();
                    try {
                        String request = AutofixProxy.readRequest(socket);
                        Pair target;
                        if (request != null) {
                            // A null request and a null target both lead to the 407 reply. An
                            // unreadable request is therefore answered the same way as a wrong
                            // credential or a target that is not allowed.
                            target = AutofixProxy.resolveTarget(request, proxyAuth, allowedTargets);
                        } else {
                            target = null;
                        }
                        OutputStream outputStream = socket.getOutputStream();
                        if (target == null) {
                            byte[] bytes = "HTTP/1.1 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic realm=\"x\"\r\nContent-Length: 0\r\n\r\n"
                                    .getBytes(Charsets.UTF_8);
                            outputStream.write(bytes);
                            return;
                        }
                        Network network = (Network) thirdArg;
                        Object host = target.getFirst();
                        InetAddress[] addresses = null;
                        try {
                            // Resolving through the given Network performs the lookup on that
                            // network. A lookup failure leaves addresses null, which leads to the
                            // 502 reply below.
                            if (network != null) {
                                addresses = network.getAllByName((String) host);
                            } else {
                                addresses = InetAddress.getAllByName((String) host);
                            }
                        } catch (Exception ignored) {
                        }
                        ArrayList list;
                        if (addresses != null) {
                            list = new ArrayList<>();
                            int length = addresses.length;
                            for (int index = 0; index < length; index++) {
                                InetAddress address = addresses[index];
                                // Only addresses the proxy may forward to are kept.
                                if (!AutofixProxy.isLocalAddress(address.getAddress())) {
                                    list.add(address);
                                }
                            }
                        } else {
                            list = null;
                        }
                        // A host whose addresses are all dropped by the filter gets the same 502
                        // as a failed lookup.
                        if (list == null || list.isEmpty()) {
                            byte[] bytes = "HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n"
                                    .getBytes(Charsets.UTF_8);
                            outputStream.write(bytes);
                            return;
                        }
                        // At most four resolved addresses are tried, in order, each with an 8000
                        // ms connect timeout. In the worst case about 32 seconds pass before the
                        // 502 reply.
                        Iterator iterator = CollectionsKt.take(list, 4).iterator();
                        Socket upstream;
                        while (true) {
                            if (!iterator.hasNext()) {
                                upstream = null;
                                break;
                            }
                            InetAddress address = (InetAddress) iterator.next();
                            if (network != null) {
                                // A socket from the Network's factory sends its traffic over that
                                // network rather than the default route.
                                upstream = network.getSocketFactory().createSocket();
                            } else {
                                upstream = new Socket();
                            }
                            try {
                                int port = ((Number) target.getSecond()).intValue();
                                upstream.connect(new InetSocketAddress(address, port), 8000);
                            } catch (Exception e) {
                                try {
                                    upstream.close();
                                } catch (Exception ignored) {
                                }
                                continue;
                            }
                            break;
                        }
                        if (upstream != null) {
                            upstreamRef.element = upstream;
                            // A 60-second read timeout makes a stalled upstream read throw
                            // SocketTimeoutException instead of blocking forever.
                            upstream.setSoTimeout(60000);
                            // The upstream socket is registered so it counts toward case 10's
                            // limit and is removed again in the finally block.
                            activeSockets.add(upstreamRef.element);
                            byte[] bytes = "HTTP/1.1 200 Connection established\r\n\r\n"
                                    .getBytes(Charsets.UTF_8);
                            outputStream.write(bytes);
                            outputStream.flush();
                            // Upstream-to-client copying runs on its own thread; this one copies client-to-upstream.
                            AtomicBoolean closed = new AtomicBoolean(false);
                            // The same closed flag is passed to both the upstream-to-client
                            // DispatchRunnable and the pipe call below.
                            DispatchRunnable copyTask = new DispatchRunnable(upstreamRef, outputStream, closed, 21);
                            Thread thread = new Thread(copyTask);
                            thread.setDaemon(true);
                            thread.start();
                            InputStream inputStream = socket.getInputStream();
                            OutputStream upstreamOutput = ((Socket) upstreamRef.element).getOutputStream();
                            AutofixProxy.pipe(inputStream, upstreamOutput, closed);
                            // After the client-to-upstream pipe returns, this waits up to one
                            // second for the other direction. The finally block then closes both
                            // sockets, which also unblocks a thread still reading from them.
                            thread.join(1000L);
                        } else {
                            byte[] bytes = "HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n"
                                    .getBytes(Charsets.UTF_8);
                            outputStream.write(bytes);
                        }
                    } catch (Exception ignored) {
                    } finally {
                        try {
                            socket.close();
                        } catch (Exception ignored) {
                        }
                        try {
                            Socket upstreamSocket = (Socket) upstreamRef.element;
                            if (upstreamSocket != null) {
                                upstreamSocket.close();
                            }
                        } catch (Exception ignored) {
                        }
                        activeSockets.remove(socket);
                        Socket upstream = (Socket) upstreamRef.element;
                        if (upstream != null) {
                            activeSockets.remove(upstream);
                        }
                    }
                    return;
                }
                // Reads an optional block notice configuration from the call and parses it. A
                // parsed configuration is stored through a NoticeStateStore in the no-backup
                // directory "ultra-block-notices". A ResultDispatcher carrying the stored value is
                // then posted to the main handler; the value is null when no configuration was
                // given or when parsing or storing failed.
                case 12: {
                    MethodCall call = (MethodCall) firstArg;
                    VpnMethodHandler vpnMethodHandler = (VpnMethodHandler) secondArg;
                    Object storedNotice = null;
                    try {
                        Map map = (Map) call.argument("block_notice_configuration");
                        BlockNoticeConfiguration configuration = map != null ? SettingsParser.parseSettings(new JSONObject(map)) : null;
                        if (configuration != null) {
                            File blockNoticeDir = new File(vpnMethodHandler.activity.getNoBackupFilesDir(), "ultra-block-notices");
                            storedNotice = (Long) new NoticeStateStore(blockNoticeDir).runLocked(null, new PendingConfigurationUpdate(3, configuration));
                        }
                    } catch (Exception ignored) {
                    }
                    Handler mainHandler = vpnMethodHandler.mainHandler;
                    Pair pair = (Pair) thirdArg;
                    Callback callback = (Callback) fourthArg;
                    mainHandler.post(new ResultDispatcher(vpnMethodHandler, pair, storedNotice, call, callback, 2));
                    return;
                }
                // Gives a call a fallback reply, guarded by a flag so the reply is sent once. Any
                // snapshot file is deleted, and a "connect" call records "no_reply" as the last
                // failure. For example, "status" is answered with "disconnected", while "connect"
                // or any other method is answered with false.
                case 13: {
                    Ref.BooleanRef booleanFlag = (Ref.BooleanRef) firstArg;
                    Ref.ObjectRef blockedSnapshot = (Ref.ObjectRef) secondArg;
                    MethodCall call = (MethodCall) thirdArg;
                    MethodChannel.Result successResult = (MethodChannel.Result) fourthArg;
                    if (booleanFlag.element) {
                        return;
                    }
                    booleanFlag.element = true;
                    File file = (File) blockedSnapshot.element;
                    if (file != null) {
                        file.delete();
                    }
                    if (Intrinsics.areEqual(call.method, "connect")) {
                        VpnMethodHandler.lastFailure = "no_reply";
                    }
                    successResult.success(Intrinsics.areEqual(call.method, "status") ? "disconnected" : Boolean.FALSE);
                    return;
                }
                // Opens a tunnel on this thread while the session is alive, then hands the tunnel
                // or the failure, plus a future, to the service executor through a
                // ResultDispatcher. This thread waits for the future's value. A false value tears
                // down the session and stops any tunnel that was opened.
                case 14: {
                    TunnelSession tunnelSession = (TunnelSession) firstArg;
                    AtomicBoolean atomicBoolean = tunnelSession.alive;
                    UltraVpnService ultraVpnService = (UltraVpnService) secondArg;
                    ConnectArgs connectArgs = (ConnectArgs) thirdArg;
                    byte[] secret = (byte[]) fourthArg;
                    MetricsHolder metricsHolder = UltraVpnService.metricsHolder;
                    Exception failure = null;
                    Tunnel tunnel = null;
                    try {
                        // If the session is no longer alive, openTunnel is skipped, leaving both
                        // tunnel and failure null.
                        tunnel = atomicBoolean.get() ? ultraVpnService.openTunnel((String) connectArgs.host, secret, (String) connectArgs.key, tunnelSession) : null;
                    } catch (Exception e) {
                        failure = e;
                    } finally {
                        // The key bytes are cleared whether or not the tunnel was opened.
                        Arrays.fill(secret, (byte) 0);
                    }
                    // The future is passed to the ResultDispatcher, and get() below waits until it
                    // is completed. If the executor refuses the job, it is completed with false
                    // right here.
                    CompletableFuture commitResult = new CompletableFuture();
                    try {
                        ultraVpnService.executor.execute(new ResultDispatcher(ultraVpnService, tunnelSession, commitResult, tunnel, failure, 3));
                    } catch (RejectedExecutionException e) {
                        commitResult.complete(Boolean.FALSE);
                    }
                    // A false value, including the rejected case, marks the session dead, cancels
                    // its operation and stops the tunnel so no half-committed tunnel is left
                    // running.
                    if (!((Boolean) commitResult.get()).booleanValue()) {
                        tunnelSession.alive.set(false);
                        tunnelSession.operation.cancel();
                        if (tunnel != null) {
                            tunnel.stop();
                        }
                    }
                    return;
                }
                // Builds a quality report as JSON and sends it to the receiver as the "quality"
                // string with result code 1. Live metrics are used while the tunnel is connected;
                // otherwise the cached snapshot is used unless it has expired. Battery
                // optimization status is added when it can be read.
                case 15: {
                    Tunnel tunnel = (Tunnel) firstArg;
                    UltraVpnService ultraVpnService = (UltraVpnService) thirdArg;
                    ResultReceiver resultReceiver = (ResultReceiver) fourthArg;
                    String pathClass = (String) secondArg;
                    MetricsHolder metricsHolder = UltraVpnService.metricsHolder;
                    TunnelMetrics collectedLive = (tunnel != null && tunnel.isConnected()) ? UltraVpnService.collect(tunnel, pathClass) : null;
                    Regex pattern = Ipv4Patterns.IPV4_PATTERN;
                    TunnelMetrics tunnelMetrics;
                    if (collectedLive == null) {
                        // Falls back to the cached snapshot unless it has expired.
                        MetricsHolder holder = UltraVpnService.metricsHolder;
                        synchronized (holder) {
                            // The snapshot expires once now reaches resetAtMillis; for example,
                            // with resetAtMillis 5000 and now 5000 it is cleared and null is used.
                            // Because the deadline is reset to 0, later calls keep clearing until
                            // a new snapshot and deadline are stored. The nested lock is on the
                            // same monitor, which is reentrant.
                            if (((Number) ((ActionTask) holder.clock).now()).longValue() >= holder.resetAtMillis) {
                                synchronized (holder) {
                                    holder.snapshot = null;
                                    holder.resetAtMillis = 0L;
                                }
                            }
                            tunnelMetrics = (TunnelMetrics) holder.snapshot;
                        }
                    } else {
                        tunnelMetrics = collectedLive;
                    }
                    // The report is marked live only when its metrics came from the connected
                    // tunnel and not from the cache.
                    boolean isLive = collectedLive != null;
                    Boolean batteryOptimizationOn = null;
                    try {
                        PowerManager powerManager = ultraVpnService.getSystemService(PowerManager.class);
                        if (powerManager != null) {
                            // battery_opt_on is true when the app is not exempt from battery
                            // optimizations. The key is left out when no PowerManager is available
                            // or the query throws.
                            batteryOptimizationOn = !powerManager.isIgnoringBatteryOptimizations(ultraVpnService.getPackageName());
                        }
                    } catch (Exception ignored) {
                    }
                    JSONObject object = new JSONObject();
                    object.put("live", isLive && tunnelMetrics != null);
                    if (tunnelMetrics != null) {
                        String metricsText = (String) tunnelMetrics.metrics;
                        // Text fields are included only when they are non-empty and within a size
                        // cap: 65536 characters for metrics and 8192 for stages. A longer value,
                        // such as 70000 characters of metrics, is left out entirely rather than
                        // cut.
                        if (metricsText.length() > 0 && metricsText.length() <= 65536) {
                            object.put("metrics", metricsText);
                        }
                        String stages = (String) tunnelMetrics.stages;
                        if (stages.length() > 0 && stages.length() <= 8192) {
                            object.put("stages", stages);
                        }
                        String tunnelGeneration = (String) tunnelMetrics.tunnelGeneration;
                        if (tunnelGeneration.length() > 0) {
                            object.put("tunnel_generation", tunnelGeneration);
                        }
                        // Both counts go through RangesKt helpers, with bounds of 0 and 1024 for
                        // carriers.
                        object.put("link_drops", RangesKt.coerceAtLeastZero(tunnelMetrics.linkDrops));
                        object.put("carriers", RangesKt.coerceIn(tunnelMetrics.carriers, 0L, 1024L));
                        String lastError = (String) tunnelMetrics.lastError;
                        if (lastError.length() > 0) {
                            // last_error is cut to its first 160 characters instead of being
                            // dropped, so a 300-character message is sent as 160.
                            object.put("last_error", StringsKt.take(lastError, 160));
                        }
                    }
                    if (batteryOptimizationOn != null) {
                        object.put("battery_opt_on", batteryOptimizationOn.booleanValue());
                    }
                    String qualityJson = object.toString();
                    // Without a receiver the JSON is built and then discarded. A failure in send
                    // is ignored.
                    if (resultReceiver != null) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("quality", qualityJson);
                            resultReceiver.send(1, bundle);
                        } catch (Exception ignored) {
                        }
                    }
                    return;
                }
                // Any other type is treated as an error relay: first is a Callback whose delegate
                // gets the error code from second, the message from third and the details from
                // fourth.
                default: {
                    Callback delegate = (Callback) ((Callback) firstArg).delegate;
                    String message = (String) thirdArg;
                    Object details = fourthArg;
                    delegate.error((String) secondArg, message, details);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions leave run() unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a type 6 task. The name goes in slot two and the settings in slot three, matching the
     * casts in case 6.
     */
    public VpnTask(FirebaseInstance firebaseInstance, FirebaseSettings firebaseSettings, String name, StoreCallback storeCallback) {
        this.type = 6;
        this.first = firebaseInstance;
        this.third = firebaseSettings;
        this.second = name;
        this.fourth = storeCallback;
    }

    /**
     * Builds a type 15 task. The tunnel may be null, in which case the report falls back to the
     * cached snapshot.
     */
    public VpnTask(Tunnel tunnel, UltraVpnService ultraVpnService, ResultReceiver resultReceiver, String pathClass) {
        this.type = 15;
        this.first = tunnel;
        this.third = ultraVpnService;
        this.fourth = resultReceiver;
        this.second = pathClass;
    }

    /**
     * The cast to T is erased, so the throwable is thrown as it is, while the compiler treats the
     * call as unchecked. The method never returns; its RuntimeException return type only lets
     * callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
