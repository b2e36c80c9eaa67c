/*
 * Bundles one of twenty-five numbered jobs, or a file-logging default, with up to three untyped
 * arguments into a single Runnable, so any thread or executor can run it later. A constructor
 * stores the arguments as given. run() switches on kind and casts first, second and third to the
 * types that job expects, so callers must pass objects of exactly those types in that order or
 * run() fails with a ClassCastException. Jobs range over VPN service control, camera focus and
 * state, Flutter channel replies, Firebase calls, font loading and socket piping. Throwables
 * raised inside run(), checked ones included, leave it as the same object through sneakyThrow.
 */
package app.elbenia.dispatch;

import app.channel.handlers.IntentHandler;
import app.elbenia.channel.ReplyRunnable;
import app.elbenia.hold.ReconnectHoldVpnService;
import app.elbenia.hysteria.HysteriaVpnService;
import app.elbenia.nopay.TrialRecord;
import app.net.FontFetcher;
import app.net.FontLoadCallback;
import app.net.ProbeRunner;
import app.runner.OutputPump;
import app.runner.Closeables;
import app.ultra.AutofixProxy;
import app.ultra.VpnMethodHandler;

import backends.TransportBackend;
import callbacks.ResultRunnable;
import cameracore.CameraException;
import cameracore.CaptureTrigger;
import cameracore.FailureInfo;
import cameracore.MeteringPoints;
import common.PendingRequest;
import common.SizedMap;
import common.ToggleState;
import completers.FocusResult;
import completers.ListenerKey;
import consumers.LineHandler;
import emoji.FontRequestConfig;
import endpoints.Dispatcher;
import endpoints.Endpoint;
import endpoints.Listener;
import engine.EndpointConfig;
import entries.EntryHandler;
import errors.ErrorEntry;
import executors.TaskScheduler;
import factories.ListenerFactory;
import firebaseapp.FirebaseAppData;
import firebasecore.FirebaseAppResult;
import firebasecore.FirebaseMapper;
import firebasecore.OptionsMessage;
import io.flutter.plugin.common.MethodChannel;
import fontload.FontMetadata;
import fontload.FontWorker;
import fontload.LoadCallbackAdapter;
import holder.ConfigHolderContext;
import holder.ScheduleCallback;
import holding.HoldCallback;
import impl.CameraController;
import impl.ConfigHolder;
import impl.EmptyCaptureListener;
import impl.FocusCallback;
import impl.FocusSession;
import impl.FocusTimeout;
import impl.RequestListener;
import impl.SensorInfo;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import lists.FrozenArrayList;
import lists.FrozenList;
import lists.ItemSource;
import messaging.MessagingHolder;
import monitoring.RequestMonitor;
import options.CaptureSettings;
import probe.DelayProbe;
import io.flutter.plugin.common.MethodChannel;
import results.ResultSink;
import scheduling.EventScheduler;
import session.EngineHandle;
import session.SessionHost;
import state.SwitchState;
import storage.LogDatabase;
import transport.TransportEventHub;
import transportevents.TransportEvent;
import transportevents.TransportListener;
import kotlin.Pair;
import app.elbenia.MainActivity;
import xray.XrayCore;
import xray.XrayCoreManager;

import vpn.tasks.CallbackTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;
import android.util.Rational;
import android.view.Surface;

import com.torlanex.ixrenix.log.FileLogger;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;
import kotlin.collections.MapsKt;
import com.google.android.gms.tasks.Tasks;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/** Runs one of several small tasks, selected by {@link #kind}. */
public final class DispatchRunnable implements Runnable {
   /**
    * Picks the case in run(): 0 to 24 select a numbered job, and any other value, negative or
    * above 24, selects the file-logging default.
    */
   public final int kind;
   /**
    * The three arguments mean something different for each kind; only the casts in run() check
    * their types.
    */
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * Builds a kind 9 job: first is the hub, second the event, third the listener that run() wraps
    * for the event's backend.
    */
   public DispatchRunnable(TransportEventHub hub, TransportEvent event, ScheduleCallback callback, TransportListener listener) {
      this.kind = 9;
      this.first = hub;
      this.second = event;
      this.third = listener;
   }

   @Override
   public final void run() {
      try {
         switch (this.kind) {
            case 0: {
               FailureInfo failure = (FailureInfo) this.first;
               VpnTaskContext context = (VpnTaskContext) this.second;
               // A non-null failure takes precedence, so the list in third reaches the service
               // only when first is null.
               if (failure != null) {
                  context.vpnService.u(failure);
               } else {
                  context.vpnService.v((List) this.third);
               }
               return;
            }
            case 1: {
               ArrayList cameras = (ArrayList) this.first;
               Observer observer = (Observer) this.second;
               String cameraId = (String) this.third;

               // An IllegalArgumentException from the lookup or the registration is swallowed, and
               // the job then ends with no effect.
               try {
                  Object match = null;
                  // Linear scan for the first camera whose id equals cameraId; Intrinsics.areEqual
                  // treats two nulls as equal, and an element that is not a CameraInfo throws
                  // ClassCastException out of run().
                  for (Object candidate : cameras) {
                     if (Intrinsics.areEqual(((CameraInfo) candidate).getCameraId(), cameraId)) {
                        match = candidate;
                        break;
                     }
                  }

                  CameraInfo info = (CameraInfo) match;
                  // With no matching camera or no state LiveData, the observer is never registered
                  // and nothing reports it.
                  if (info != null) {
                     MutableLiveData cameraState = info.getCameraState();
                     if (cameraState != null) {
                        // observeForever attaches the observer with no lifecycle owner, so it
                        // stays registered until removed explicitly, and LiveData requires this
                        // call on the main thread.
                        cameraState.observeForever(observer);
                     }
                  }
               } catch (IllegalArgumentException e) {
               }
               return;
            }
            case 2: {
               // The activity is null-checked under the name context before any network work
               // starts.
               Activity activity = (MainActivity) this.first;
               Intrinsics.checkNotNullParameter(activity, "context");
               String host = (String) this.second;
               XrayCoreManager manager = XrayCore.manager;
               Log.d("XrayCoreManager", "Measuring delay to " + host + " via SOCKS port 10807");
               // The delay is measured on the thread running this job, through the local SOCKS
               // port named in the log line above.
               long delay = DelayProbe.measure(10807, host);
               // A MethodChannel.Result is answered on the main thread, so the delay is handed
               // back through runOnUiThread inside a kind 0 CallbackTask.
               activity.runOnUiThread(new CallbackTask((MethodChannel.Result) this.third, delay, 0));
               return;
            }
            case 3:
               // Runs second when the toggle is enabled and third otherwise; the flag is read when
               // the job runs, not when it was built.
               if (((ToggleState) this.first).enabled) {
                  ((Runnable) this.second).run();
               } else {
                  ((Runnable) this.third).run();
               }
               return;
            case 4:
               ((EntryHandler) this.first).handleEntry((PendingRequest) this.second, (Map.Entry) this.third);
               return;
            case 5: {
               SessionHost host = (SessionHost) this.first;
               // These getClass() calls only force an early NullPointerException when the host,
               // engine or holder is null.
               host.getClass();
               // The holder receives a frozen copy of the source's current endpoints, replacing
               // whatever list it held before.
               FrozenArrayList endpoints = ((ItemSource) this.second).getEndpoints();
               ConfigHolderContext context = host.context;
               EngineHandle engine = context.engine;
               engine.getClass();
               ConfigHolder holder = context.configHolder;
               holder.getClass();
               holder.allEndpoints = FrozenList.copyOf(endpoints);
               // An empty list leaves primary and secondary at their earlier values; otherwise the
               // first entry becomes primary and third becomes secondary, which must not be null.
               if (!endpoints.isEmpty()) {
                  holder.primary = (Endpoint) endpoints.get(0);
                  Endpoint secondary = (Endpoint) this.third;
                  secondary.getClass();
                  holder.secondary = secondary;
               }

               // The engine holder is created only while it is null, from the engine, the copied
               // list, the current primary and the config, and once set it is kept even when the
               // endpoints change.
               if ((Endpoint) holder.engineHolder == null) {
                  holder.engineHolder = ConfigHolder.create(
                     engine, (FrozenList) holder.allEndpoints, (Endpoint) holder.primary, (EndpointConfig) holder.config
                  );
               }

               // Every run ends by pushing a fresh engine snapshot into the holder, including runs
               // with an empty endpoint list.
               holder.update(engine.snapshot());
               return;
            }
            case 6:
               // Same choice as kind 3, keyed on the switch's on flag instead of a toggle.
               if (((SwitchState) this.first).on) {
                  ((Runnable) this.second).run();
               } else {
                  ((Runnable) this.third).run();
               }
               return;
            case 7: {
               Intent intent = (Intent) this.second;
               ResultSink sink = (ResultSink) this.third;
               IntentHandler handler = (IntentHandler) this.first;
               handler.getClass();

               // The finally block answers the sink with success(null) even when handle throws;
               // that exception still leaves run() afterwards.
               try {
                  handler.handle(intent);
               } finally {
                  sink.success(null);
               }
               return;
            }
            case 8: {
               ErrorEntry entry = (ErrorEntry) this.first;
               // Forwards the entry's status code and message, with the listener in third, to the
               // dispatcher held in second.
               int statusCode = entry.statusCode;
               Object target = this.second;
               Listener listener = (Listener) this.third;
               ((Dispatcher) target).dispatch(statusCode, entry.message, listener);
               return;
            }
            case 9: {
               TransportEvent event = (TransportEvent) this.second;
               String backendName = event.backendName;
               TransportListener listener = (TransportListener) this.third;
               TransportEventHub hub = (TransportEventHub) this.first;
               hub.getClass();
               Logger logger = TransportEventHub.LOGGER;

               try {
                  // Looks the backend up by the event's backend name; an unregistered name is
                  // logged as a warning and nothing is scheduled.
                  TransportBackend backend = hub.registry.lookup(backendName);
                  if (backend == null) {
                     String message = "Transport backend '" + backendName + "' is not registered";
                     logger.warning(message);
                     new IllegalArgumentException(message);
                  } else {
                     // The backend, used as a listener factory, wraps the caller's listener, and a
                     // kind 5 DispatchTask carrying hub, event and wrapped listener goes to the
                     // hub's scheduler.
                     TransportListener wrapped = ((ListenerFactory) backend).create(listener);
                     EventScheduler scheduler = hub.scheduler;
                     DispatchTask task = new DispatchTask(hub, event, wrapped, 5);
                     ((LogDatabase) scheduler).schedule(task);
                  }
               } catch (Exception e) {
                  // Any exception from lookup, wrapping or scheduling is logged by its message
                  // only, so run() returns normally.
                  logger.warning("Error scheduling event " + e.getMessage());
               }
               return;
            }
            case 10: {
               // Acts only while the flag in first is still false, meaning the hold was not
               // confirmed before this timeout ran; once confirmation has set it, the job does
               // nothing.
               if (!((Ref.BooleanRef) this.first).element) {
                  Log.w("ExampleReconnectHold", "hold network not confirmed in 4000 ms; held anyway");
                  ReconnectHoldVpnService service = (ReconnectHoldVpnService) this.second;
                  ArrayList pendingCallbacks = service.getPendingReleases();
                  HoldCallback callback = (HoldCallback) this.third;
                  // The callback leaves the pending list before it is answered, and it receives
                  // true only if the service has a network at this moment.
                  pendingCallbacks.remove(callback);
                  callback.onResult(service.getNetwork() != null);
               }
               return;
            }
            case 11: {
               BufferedReader reader = (BufferedReader) this.first;
               Process process = (Process) this.second;
               HysteriaVpnService service = (HysteriaVpnService) this.third;

               try {
                  // Drains the core's output line by line until the stream ends, then waits for
                  // the process; an IOException while reading skips both the wait and the exit
                  // handling.
                  OutputPump.pump(reader, new LineHandler(11));
                  int exitCode = process.waitFor();
                  Log.d("HysteriaVpnService", "hysteria_core exited (code " + exitCode + ")");
                  // An exit counts as unexpected only when the service is not stopping and the
                  // static running flag is still set.
                  if (!service.stopping && HysteriaVpnService.isRunning) {
                     Log.e("HysteriaVpnService", "hysteria_core exited unexpectedly while running");
                     // With the kill switch enabled and a TUN interface present, the kill switch
                     // is engaged with a reason such as "hysteria_core exited unexpectedly (code
                     // 1)"; otherwise the service tears down and stops itself.
                     if (service.killSwitchEnabled && service.tunInterface != null && !service.stopping) {
                        service.engageKillSwitch("hysteria_core exited unexpectedly (code " + exitCode + ")");
                     } else {
                        service.tearDown();
                        service.stopSelf();
                     }
                  }
               } catch (IOException e) {
                  Log.d("HysteriaVpnService", "hysteria_core output stream closed: " + e.getMessage());
               }
               return;
            }
            case 12:
               ((HysteriaVpnService) this.first).startCore((File) this.second, (String) this.third);
               return;
            case 13: {
               String socketPath = (String) this.second;
               FileDescriptor tunFd = (FileDescriptor) this.third;

               // Up to 20 attempts to pass the TUN descriptor over a filesystem-namespace Unix
               // socket, each starting with a 150 ms sleep, so giving up takes at least 20 × 150 =
               // 3000 ms.
               for (int attempt = 1; attempt < 21; attempt++) {
                  // Checked before every attempt, so a stopping service ends the retries at once,
                  // with no error logged.
                  if (((HysteriaVpnService) this.first).stopping) {
                     return;
                  }

                  IOException failure;
                  try {
                     Thread.sleep(150L);
                     LocalSocket socket = new LocalSocket();
                     Throwable primary = null;

                     try {
                        socket.connect(new LocalSocketAddress(socketPath, LocalSocketAddress.Namespace.FILESYSTEM));
                        // The descriptor rides as ancillary data on the following payload write,
                        // and the send list is cleared afterwards so later writes carry no
                        // descriptor.
                        socket.setFileDescriptorsForSend(new FileDescriptor[]{tunFd});
                        socket.getOutputStream().write(HysteriaVpnService.FD_TRANSFER_PAYLOAD);
                        socket.getOutputStream().flush();
                        socket.setFileDescriptorsForSend(null);
                        // Shutting down output marks the end of data for the receiver before the
                        // socket is closed.
                        socket.shutdownOutput();
                     } catch (Throwable e) {
                        primary = e;
                        throw e;
                     } finally {
                        // Runs on success and failure alike; primary passes the original
                        // exception, if any, into the close call.
                        Closeables.close(socket, primary);
                     }

                     // Reaching this line means the whole send succeeded, so the loop stops at
                     // this attempt.
                     Log.d("HysteriaVpnService", "Transferred TUN fd to tun2socks on attempt " + attempt);
                     return;
                  } catch (IOException e) {
                     // IOExceptions from connect, write or close are kept for the final log; other
                     // throwables, such as InterruptedException from the sleep, escape run().
                     failure = e;
                  }

                  // Only the last failure is logged, once, after the twentieth attempt.
                  if (attempt == 20) {
                     Log.e("HysteriaVpnService", "Failed to send TUN fd after 20 attempts", failure);
                  }
               }
               return;
            }
            case 14: {
               Ref.BooleanRef done = (Ref.BooleanRef) this.first;
               // If another path has already set the shared flag, nothing happens; otherwise this
               // job sets it, deletes the file in second and answers the channel with a "timeout"
               // error.
               if (!done.element) {
                  done.element = true;
                  ((File) this.second).delete();
                  ((MethodChannel.Result) this.third).error("timeout", null, null);
               }
               return;
            }
            case 15: {
               Ref.BooleanRef done = (Ref.BooleanRef) this.first;
               // Same guard as kind 14: the job answers only if it is the first to set the flag.
               if (!done.element) {
                  done.element = true;
                  // The reply map has active = true, deadline_ms as the record's boxed deadline
                  // passed as is, and connected = false.
                  Pair[] entries = new Pair[3];
                  entries[0] = new Pair("active", Boolean.TRUE);
                  Long deadlineMs = ((TrialRecord) this.third).deadlineMs;
                  entries[1] = new Pair("deadline_ms", deadlineMs);
                  entries[2] = new Pair("connected", Boolean.FALSE);
                  Map state = MapsKt.mutableMapOf(entries);
                  ((MethodChannel.Result) this.second).success(state);
               }
               return;
            }
            case 16: {
               FocusSession session = (FocusSession) this.first;
               FocusResult result = (FocusResult) this.second;
               MeteringPoints points = (MeteringPoints) this.third;
               // An inactive session fails the result at once and changes no session state.
               if (!session.active) {
                  result.error(new CameraException("Camera is not active."));
               } else {
                  // Regions are built against the sensor's active rectangle; the aspect ratio is
                  // the session's own when set, otherwise the rectangle's width over height, so
                  // 4000 by 3000 gives 4/3.
                  Rect activeRect = ((SensorInfo) session.camera.cameraInfo.holder).getActiveRect();
                  Rational aspectRatio;
                  if (session.aspectRatio != null) {
                     aspectRatio = session.aspectRatio;
                  } else {
                     Rect sensorRect = ((SensorInfo) session.camera.cameraInfo.holder).getActiveRect();
                     aspectRatio = new Rational(sensorRect.width(), sensorRect.height());
                  }

                  List afPoints = (List) points.afPoints;
                  // Each of AF, AE and AWB is capped by the camera's advertised maximum region
                  // count, with a missing value treated as 0; the last buildRegions argument is 1,
                  // 2 and 4 for the three kinds.
                  Integer maxAf = (Integer) session.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                  List afList = session.buildRegions(afPoints, maxAf == null ? 0 : maxAf.intValue(), aspectRatio, activeRect, 1);
                  List aePoints = (List) points.aePoints;
                  Integer maxAe = (Integer) session.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                  List aeList = session.buildRegions(aePoints, maxAe == null ? 0 : maxAe.intValue(), aspectRatio, activeRect, 2);
                  List awbPoints = (List) points.awbPoints;
                  Integer maxAwb = (Integer) session.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                  List awbList = session.buildRegions(awbPoints, maxAwb == null ? 0 : maxAwb.intValue(), aspectRatio, activeRect, 4);
                  // Fails only when all three lists are empty; a camera that supports any one kind
                  // still proceeds.
                  if (afList.isEmpty() && aeList.isEmpty() && awbList.isEmpty()) {
                     result.error(
                        new IllegalArgumentException(
                           "None of the specified AF/AE/AWB MeteringPoints is supported on this camera."
                        )
                     );
                  } else {
                     // Before taking over, the earlier focus callback is detached, a still-pending
                     // result is failed with a cancellation error, and any scheduled auto-cancel
                     // task is cancelled.
                     FocusCallback oldCallback = session.callback;
                     ((HashSet) session.camera.callbacks.entries).remove(oldCallback);
                     FocusResult previous = session.pendingResult;
                     if (previous != null) {
                        previous.error(new CameraException("Cancelled by another startFocusAndMetering()"));
                        session.pendingResult = null;
                     }

                     ((HashSet) session.camera.callbacks.entries).remove(null);
                     Future autoCancel = session.pendingCancel;
                     if (autoCancel != null) {
                        autoCancel.cancel(true);
                        session.pendingCancel = null;
                     }

                     session.pendingResult = result;
                     MeteringRectangle[] empty = FocusSession.EMPTY_REGIONS;
                     // toArray returns the shared empty array itself for an empty list and a new
                     // array of exactly the list's size otherwise.
                     MeteringRectangle[] afRegions = (MeteringRectangle[]) afList.toArray(empty);
                     MeteringRectangle[] aeRegions = (MeteringRectangle[]) aeList.toArray(empty);
                     MeteringRectangle[] awbRegions = (MeteringRectangle[]) awbList.toArray(empty);
                     FocusCallback currentCallback = session.callback;
                     CameraController camera = session.camera;
                     ((HashSet) camera.callbacks.entries).remove(currentCallback);
                     Future pendingCancel = session.pendingCancel;
                     if (pendingCancel != null) {
                        pendingCancel.cancel(true);
                        session.pendingCancel = null;
                     }

                     // The timeout task of any earlier request is cancelled too, so it cannot fire
                     // against this request.
                     Future pendingTimeout = session.pendingTimeout;
                     if (pendingTimeout != null) {
                        pendingTimeout.cancel(true);
                        session.pendingTimeout = null;
                     }

                     session.afRegions = afRegions;
                     session.aeRegions = aeRegions;
                     session.awbRegions = awbRegions;
                     long startTime;
                     // With at least one AF region, focus mode is on and, if the session is still
                     // active, a single AF trigger request is submitted; with no AF region only AE
                     // and AWB metering are set up.
                     if (afRegions.length > 0) {
                        session.focusOn = true;
                        session.aeOnly = false;
                        startTime = camera.currentTimestamp();
                        if (session.active) {
                           CaptureTrigger trigger = new CaptureTrigger();
                           trigger.requestId = session.triggerId;
                           trigger.triggerEnabled = true;
                           OptionsBuilder options = OptionsBuilder.create();
                           CaptureRequest.Key<Integer> afTriggerKey = CaptureRequest.CONTROL_AF_TRIGGER;
                           // 1 is the camera2 value CONTROL_AF_TRIGGER_START.
                           Integer afTrigger = 1;
                           options.put(CaptureSettings.optionFor(afTriggerKey), afTrigger);
                           CaptureRequest.Key<Integer> aeModeKey = CaptureRequest.CONTROL_AE_MODE;
                           // 1 is the camera2 value CONTROL_AE_MODE_ON; getAeMode matches it
                           // against this camera's characteristics.
                           Integer aeMode = CameraController.getAeMode(session.camera.characteristics, 1);
                           Priority priority = Priority.HIGH_PRIORITY_REQUIRED;
                           options.putWithPriority(CaptureSettings.optionFor(aeModeKey), priority, aeMode);
                           trigger.addAction(new CaptureSettings(19, RequestFactory.fromBuilder(options)));
                           trigger.addListener(new EmptyCaptureListener());
                           session.camera.submit(Collections.singletonList(trigger.build()));
                        }
                     } else {
                        session.focusOn = false;
                        session.aeOnly = true;
                        startTime = camera.currentTimestamp();
                     }

                     session.retries = 0;
                     // The new callback gets autoMode true only when camera parameter 1 equals 1,
                     // along with the start time taken in either branch.
                     boolean autoMode = camera.getParam(1) == 1;
                     camera.addCallback(session.callback = new FocusCallback(session, autoMode, startTime));
                     // Each request takes the next sequence number, and both FocusTimeout tasks
                     // below carry it.
                     long sequence = session.sequence + 1L;
                     session.sequence = sequence;
                     FocusTimeout timeoutTask = new FocusTimeout(session, sequence, 0);
                     TimeUnit unit = TimeUnit.MILLISECONDS;
                     TaskScheduler scheduler = session.scheduler;
                     // A 5000 ms timeout task with mode 0 is always scheduled; a mode 1 task is
                     // added only for a positive delayMs, so 3000 schedules it 3 s after start.
                     session.pendingTimeout = scheduler.schedule(timeoutTask, 5000L, unit);
                     long delayMs = points.delayMs;
                     if (delayMs > 0L) {
                        session.pendingCancel = scheduler.schedule(new FocusTimeout(session, sequence, 1), delayMs, unit);
                     }
                  }
               }
               return;
            }
            case 17: {
               FontRequestConfig config = (FontRequestConfig) this.first;
               FontLoadCallback callback = (FontLoadCallback) this.second;
               ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
               config.getClass();

               try {
                  // A null result from the fetch becomes a RuntimeException, which the catch below
                  // handles like any other failure.
                  FontMetadata metadata = FontFetcher.fetch(config.context);
                  if (metadata == null) {
                     throw new RuntimeException("EmojiCompat font provider not available on this device.");
                  }

                  FontWorker worker = (FontWorker) metadata.loader;
                  // The executor is stored on the worker under its lock before load is called.
                  synchronized (worker.lock) {
                     worker.executor = executor;
                  }

                  metadata.loader.load(new LoadCallbackAdapter(callback, executor));
               } catch (Throwable e) {
                  // Any failure, the missing provider included, reaches the callback, and the
                  // executor passed in is shut down.
                  callback.fail(e);
                  executor.shutdown();
               }
               return;
            }
            case 18: {
               FirebaseAppData app = (FirebaseAppData) this.second;
               ResultSink sink = (ResultSink) this.third;
               ((FirebaseMapper) this.first).getClass();

               try {
                  // validate() is called before each read from the app data.
                  app.validate();
                  String name = app.name;
                  app.validate();
                  OptionsMessage options = FirebaseMapper.toOptions(app.options);
                  Boolean autoInitEnabled = app.isAutoInitEnabled();
                  // Tasks.await blocks until the plugin constants are ready and throws if called
                  // on the main thread, so this job must run on a background thread.
                  Map pluginConstants = (Map) Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app));
                  FirebaseAppResult appResult = new FirebaseAppResult();
                  // name and pluginConstants are required; a null becomes an
                  // IllegalStateException, which the catch reports through the sink like any other
                  // exception.
                  if (name == null) {
                     throw new IllegalStateException("Nonnull field \"name\" is null.");
                  }

                  appResult.name = name;
                  appResult.options = options;
                  appResult.automaticDataCollection = autoInitEnabled;
                  if (pluginConstants == null) {
                     throw new IllegalStateException("Nonnull field \"pluginConstants\" is null.");
                  }

                  appResult.pluginConstants = pluginConstants;
                  sink.success(appResult);
               } catch (Exception e) {
                  // Exceptions go to the sink instead of leaving run(); Errors still propagate.
                  sink.error(e);
               }
               return;
            }
            case 19:
               ((SurfaceRequestHolder) this.first).callback.onSurfacePrepared((CameraCaptureSession) this.second, (Surface) this.third);
               return;
            case 20: {
               Map arguments = (Map) this.second;
               ResultSink sink = (ResultSink) this.third;
               ((MessagingHolder) this.first).getClass();

               try {
                  FirebaseMessaging messaging = FirebaseMessaging.c();
                  // enabled must be present: a missing or null value makes requireNonNull throw,
                  // and the catch sends that to the sink.
                  Object enabled = arguments.get("enabled");
                  Objects.requireNonNull(enabled);
                  messaging.i((Boolean) enabled);
                  // The reply map has a single key, isAutoInitEnabled.
                  AbstractMap reply = new SizedMap(0);
                  reply.put("isAutoInitEnabled", messaging.e.d());
                  sink.success(reply);
               } catch (Exception e) {
                  sink.error(e);
               }
               return;
            }
            case 21: {
               // first is a Kotlin ObjectRef whose element is the socket, read only now, so the
               // element set at run time is the one used.
               InputStream input = ((Socket) ((Ref.ObjectRef) this.first).element).getInputStream();
               Intrinsics.checkNotNullExpressionValue(input, "getInputStream(...)");
               AutofixProxy.pipe(input, (OutputStream) this.second, (AtomicBoolean) this.third);
               return;
            }
            case 22: {
               VpnMethodHandler handler = (VpnMethodHandler) this.first;
               Pair request = (Pair) this.second;
               Map probeResults = null;

               // a failed probe is reported as null
               try {
                  Context applicationContext = handler.activity.getApplicationContext();
                  Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                  // The pair's first is the URL list and its second a number passed to probeUrls
                  // as an int.
                  probeResults = ProbeRunner.probeUrls(applicationContext, (List) request.getFirst(), ((Number) request.getSecond()).intValue());
               } catch (Exception e) {
               }

               // The reply is posted through the main handler in both outcomes, so the channel is
               // answered on the main thread even when probing fails.
               handler.mainHandler.post(new ReplyRunnable((MethodChannel.Result) this.third, probeResults, 1));
               return;
            }
            case 23: {
               VpnMethodHandler handler = (VpnMethodHandler) this.first;
               Set packages = (Set) this.second;
               Object proxy = null;

               // a failed start is reported as null
               try {
                  Context applicationContext = handler.activity.getApplicationContext();
                  Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                  proxy = AutofixProxy.start(applicationContext, packages);
               } catch (Exception e) {
               }

               // Posted through the main handler whether or not the start succeeded;
               // ResultRunnable receives kind 16 and the proxy.
               handler.mainHandler.post(new ResultRunnable((MethodChannel.Result) this.third, 16, proxy));
               return;
            }
            case 24: {
               RequestMonitor monitor = (RequestMonitor) this.first;
               monitor.getClass();
               Log.d("RequestMonitor", "RequestListener " + (RequestListener) this.second + " done " + monitor);
               // Removes the key in third from the monitor's listeners after logging; the listener
               // in second appears only in the log line.
               monitor.listeners.remove((ListenerKey) this.third);
               return;
            }
            // Every kind not handled above treats first as the file logger, second as the level
            // and third as the message.
            default: {
               com.torlanex.ixrenix.Logger.LogLevel level = (com.torlanex.ixrenix.Logger.LogLevel) this.second;
               String message = (String) this.third;
               FileLogger.b((FileLogger) this.first, level, message);
               return;
            }
         }
      } catch (Throwable e) {
         // Every throwable leaves run() as the same object, checked ones such as IOException
         // included, with nothing wrapped around it.
         throw sneakyThrow(e);
      }
   }

   /**
    * Kind comes last here, and nothing is checked until run() casts the arguments.
    */
   public DispatchRunnable(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   // Rethrows checked exceptions from run() unchanged.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so no check happens and the original throwable is
      // thrown as is.
      throw (T) thrown;
   }
}
