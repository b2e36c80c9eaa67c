/*
 * Routes many unrelated platform callbacks through one class, where the constructor picks an
 * integer kind and a target object and each callback method works on target cast to the type that
 * callback expects. Some constructors also register Flutter method channels on a messenger, so
 * messages from the engine reach this instance or a wrapper around it. The handled areas are
 * accessibility messages, platform view lifecycle and touch forwarding, a timed command queue,
 * stylus handwriting, spell check and integrity-token method calls, security provider lookup,
 * fragment intent-sender results, localized string lookup, key listener wrapping and camera
 * session failures. Calling a method on an instance built for a different kind fails at the cast,
 * so the constructor and the callback in use must match.
 */
package app.bridge;

import accessibility.AccessibilityHolder;
import activityresult.ActivityOutcome;
import activityresult.ActivityResultListener;
import camera.SessionController;
import io.flutter.plugin.common.MethodChannel;
import channels.Reply;
import channels.ResizeRequest;
import channels.TouchEvent;
import channels.ViewCallbacks;
import kotlin.jvm.internal.Intrinsics;
import common.IntegrityClient;
import common.ServiceRegistry;
import crypto.ProviderFactory;
import crypto.SecurityProvider;
import descriptors.PackageFragment;
import io.flutter.plugin.common.BinaryMessenger;
import events.ChannelDispatcher;
import events.Timestamp;
import executors.TaskExecutor;
import fragment.FragmentRegistry;
import fragment.HostedFragment;
import fragment.PendingIntentSender;
import futures.TaskListener;
import handlers.IntegrityListener;
import holders.Holder;
import input.KeyListenerWrapper;
import input.ListenerRegistration;
import integrity.ClientHolder;
import integrity.IntegrityTokenClient;
import integrity.NavigationHandler;
import integrity.TokenRequest;
import listeners.ListenerAdapter;
import localization.ContextHolder;
import logging.LogWriter;
import kotlin.collections.MapsKt;
import messaging.MessageHandler;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import messaging.MethodCodecs;
import messaging.NavigationCodecs;
import platformviews.CreateParams;
import preconditions.Requirements;
import provider.TaskSource;
import queue.Action;
import queue.Queue;
import queue.QueueEntry;
import queue.Token;
import registry.RegistryManager;
import results.ResultListener;
import runner.Reflection;
import runner.ScheduledRunnable;
import settings.SettingsHolder;
import state.ChannelState;
import store.FragmentRecords;
import tasks.PendingTask;
import tasks.TaskRunners;
import kotlin.Pair;
import validation.ValidationSets;
import values.ValueListener;
import widget.EditTextWidget;
import widget.InitCallback;
import widget.WidgetAction;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;

import app.elbenia.MainActivity;

import com.google.android.gms.internal.measurement.R1_2;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * One object type serves every listener interface it implements; the field kind selects the branch
 * in onMethodCall and toString, and the runtime type of target decides which other callbacks can
 * run without a ClassCastException.
 */
public final class ChannelHandler implements io.flutter.plugin.editing.a_2, ViewCallbacks, WidgetAction, MessageHandler, MethodChannel.MethodCallHandler, TaskListener, ResultListener, ValueListener, SecurityProvider, ActivityResultListener {
    /**
     * Set once by the constructor and never changed; onMethodCall treats 10 and 11 as special and
     * sends every other value to the integrity-token branch.
     */
    public final int kind;
    /**
     * The object the callbacks act on; it can stay null for constructors that only register a
     * channel, and its type must match the callback being invoked.
     */
    public Object target;

    /**
     * Accessibility messages arrive as a map carrying "type", an optional "data" map and, for node
     * actions, a top-level "nodeId"; each handled path answers the reply with null once, including
     * unknown types.
     */
    @Override
    public void onMessage(Object message, Reply reply) {
        AccessibilityHolder accessibilityHolder = (AccessibilityHolder) this.target;
        // With no bridge attached the message is acknowledged and dropped, so the sender is never
        // left waiting.
        if ((io.flutter.view.a_2) accessibilityHolder.bridge == null) {
            reply.reply(null);
            return;
        }
        // The "announce" and "tooltip" types read their text from the nested "data" map, so those
        // messages must include it.
        HashMap hashMap = (HashMap) message;
        String type = (String) hashMap.get("type");
        HashMap data = (HashMap) hashMap.get("data");
        // A message with no "type" entry throws a NullPointerException here, before the switch
        // runs.
        type.getClass();
        switch (type) {
            // The "tap", "focus" and "longPress" cases all forward the node id to the same
            // delegate call and differ only in the action code they pass; a missing nodeId makes
            // the message a no-op.
            case "tap": {
                Integer num = (Integer) hashMap.get("nodeId");
                if (num != null) {
                    io.flutter.view.a_2 accessibilityBridge = (io.flutter.view.a_2) accessibilityHolder.bridge;
                    int nodeId = num;
                    ((io.flutter.view.k_2) accessibilityBridge.a).g(nodeId, 1);
                }
                break;
            }
            case "focus": {
                Integer num = (Integer) hashMap.get("nodeId");
                if (num != null) {
                    io.flutter.view.a_2 accessibilityBridge = (io.flutter.view.a_2) accessibilityHolder.bridge;
                    int nodeId = num;
                    ((io.flutter.view.k_2) accessibilityBridge.a).g(nodeId, 8);
                }
                break;
            }
            case "longPress": {
                Integer num = (Integer) hashMap.get("nodeId");
                if (num != null) {
                    io.flutter.view.a_2 accessibilityBridge = (io.flutter.view.a_2) accessibilityHolder.bridge;
                    int nodeId = num;
                    ((io.flutter.view.k_2) accessibilityBridge.a).g(nodeId, 2);
                }
                break;
            }
            // On API 36 and above a deprecation warning is logged first, but the announcement is
            // still made through the view afterwards.
            case "announce": {
                String announcement = (String) data.get("message");
                if (announcement != null) {
                    io.flutter.view.a_2 accessibilityBridge = (io.flutter.view.a_2) accessibilityHolder.bridge;
                    if (Build.VERSION.SDK_INT >= 36) {
                        accessibilityBridge.getClass();
                        Log.w("AccessibilityBridge",
                                "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)");
                    }
                    ((io.flutter.view.k_2) accessibilityBridge.a).a.announceForAccessibility(announcement);
                }
                break;
            }
            // Below API 28 the tooltip text goes out as a newly created accessibility event sent
            // through the delegate; on newer versions nothing is sent.
            case "tooltip": {
                String tooltip = (String) data.get("message");
                if (tooltip != null) {
                    io.flutter.view.a_2 accessibilityBridge = (io.flutter.view.a_2) accessibilityHolder.bridge;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        io.flutter.view.k_2 accessibilityDelegate = (io.flutter.view.k_2) accessibilityBridge.a;
                        AccessibilityEvent createEvent = accessibilityDelegate.d(0, 32);
                        createEvent.getText().add(tooltip);
                        accessibilityDelegate.h(createEvent);
                        break;
                    } else {
                        accessibilityBridge.getClass();
                        break;
                    }
                }
                break;
            }
            // Unrecognized types fall through to the shared null reply below.
            default:
                break;
        }
        reply.reply(null);
    }


    /**
     * Target is the activity, and the integrity-token branch of onMethodCall casts target to
     * MainActivity, so that branch only works on instances built here.
     */
    public ChannelHandler(MainActivity mainActivity) {
        this.kind = 14;
        Intrinsics.checkNotNullParameter(mainActivity, "activity");
        this.target = mainActivity;
    }

    /**
     * Generic constructor; the caller is responsible for pairing the kind with a target of the
     * type the later callbacks cast to.
     */
    public ChannelHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * For kind 9 target stays null and calls arrive through a ChannelDispatcher wrapping this
     * instance; every other kind keeps the navigation channel in target and hands its calls to a
     * separate NavigationHandler, not to this object.
     */
    public ChannelHandler(BinaryMessenger engineMessenger, int kind) {
        this.kind = kind;
        switch (kind) {
            case 9: {
                ChannelDispatcher channelDispatcher = new ChannelDispatcher(11, this);
                new MethodChannel(engineMessenger, "flutter/platform_views_2", MethodCodecs.codec).setMethodCallHandler(channelDispatcher);
                return;
            }
            default: {
                NavigationHandler navigationHandler = new NavigationHandler();
                MethodChannel methodChannel = new MethodChannel(engineMessenger, "flutter/navigation", NavigationCodecs.codec);
                this.target = methodChannel;
                methodChannel.setMethodCallHandler(navigationHandler);
                return;
            }
        }
    }

    /**
     * Keyboard channel calls reach this instance through a Holder wrapper; target is left null.
     */
    public ChannelHandler(BinaryMessenger messenger) {
        this.kind = 7;
        Holder holder = new Holder(this);
        new MethodChannel(messenger, "flutter/keyboard", MethodCodecs.codec).setMethodCallHandler(holder);
    }

    /**
     * Target starts as a counter at zero.
     */
    public ChannelHandler() {
        this.kind = 12;
        this.target = new AtomicInteger(0);
    }

    /**
     * Target wraps the edit text in a ViewHolder, which setEnabledState and wrapKeyListener read
     * their settings from.
     */
    public ChannelHandler(EditTextWidget editTextWidget) {
        this.kind = 4;
        this.target = new ViewHolder(editTextWidget);
    }

    /**
     * The fragment kept here is what toString prints for kind 19.
     */
    public ChannelHandler(PackageFragment packageFragment) {
        this.kind = 19;
        Intrinsics.checkNotNullParameter(packageFragment, "packageFragment");
        this.target = packageFragment;
    }

    @Override
    public void setFlag(boolean flag) {
        ((io.flutter.plugin.platform.i) this.target).C0 = flag;
    }


    /**
     * Removes only the callbacks and messages that were posted with this token, such as the
     * delayed runnable scheduleNextCommand posts.
     */
    @Override
    public void cancelPendingCallbacks(Token token, Action action) {
        ((Queue) this.target).handler.removeCallbacksAndMessages(token);
    }

    /**
     * Schedules the entry that follows the given token's entry to run 200 ms from now; for entries
     * [A, B, C], B's token schedules C, C's token schedules a runnable with a null next entry, and
     * an unknown token schedules nothing.
     */
    @Override
    public void scheduleNextCommand(Token token, Action action) {
        Queue queue = (Queue) this.target;
        // A null token clears every pending callback and message on the handler, so at most one
        // scheduled step is pending at a time, even when the token is not found below.
        queue.handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = queue.entries;
        Iterator it = arrayList.iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (token == ((QueueEntry) it.next()).token) {
                break;
            } else {
                index++;
            }
        }
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        QueueEntry queueEntry = nextIndex < arrayList.size() ? (QueueEntry) arrayList.get(nextIndex) : null;
        Handler handler = queue.handler;
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this, queueEntry, action, token);
        long uptimeMillis = SystemClock.uptimeMillis();
        // Posting with the token lets cancelPendingCallbacks remove this runnable if it is
        // cancelled before it fires.
        handler.postAtTime(scheduledRunnable, token, uptimeMillis + 200);
    }


    /**
     * Resolves the id against the controller's lookups in order: when d passes for it, a null-view
     * error is logged; otherwise, with no entry in w0, an unknown-view error is logged.
     */
    @Override
    public void clearViewFocus(int viewId) {
        io.flutter.plugin.platform.i platformViewsController = (io.flutter.plugin.platform.i) this.target;
        if (platformViewsController.d(viewId)) {
            ((io.flutter.plugin.platform.o_2) platformViewsController.u0.get(viewId)).getClass();
            Log.e("PlatformViewsController", "Clearing focus on a null view with id: " + viewId);
            return;
        }
        if (platformViewsController.w0.get(viewId) != null) {
            throw new ClassCastException();
        }
        Log.e("PlatformViewsController", "Clearing focus on an unknown view with id: " + viewId);
    }

    /**
     * Checks run in order: the shared parameter check in i.a, a rejection when surface control is
     * enabled, then a rejection of view types with no registered factory that names the type in
     * its message.
     */
    @Override
    public void createHybridView(CreateParams createParams) {
        io.flutter.plugin.platform.i platformViewsController = (io.flutter.plugin.platform.i) this.target;
        platformViewsController.getClass();
        io.flutter.plugin.platform.i.a(platformViewsController, createParams);
        if (platformViewsController.p0.IsSurfaceControlEnabled()) {
            throw new IllegalStateException("Trying to create a Hybrid Composition view with HC++ enabled.");
        }
        HashMap factories = platformViewsController.X.a;
        String viewType = createParams.viewType;
        if (factories.get(viewType) == null) {
            throw new IllegalStateException(ServiceRegistry.buildMessage("Trying to create a platform view of unregistered type: ", viewType));
        }
        throw new ClassCastException();
    }

    /**
     * Validation runs in a fixed order and the first failure decides the message: duplicate id,
     * missing texture registry, missing flutter view, then unregistered view type; each of the
     * first three messages includes the view id.
     */
    @Override
    public long createView(CreateParams createParams) {
        io.flutter.plugin.platform.i platformViewsController = (io.flutter.plugin.platform.i) this.target;
        io.flutter.plugin.platform.i.a(platformViewsController, createParams);
        SparseArray sparseArray = platformViewsController.z0;
        int viewId = createParams.viewId;
        if (sparseArray.get(viewId) != null) {
            throw new IllegalStateException(R1_2.h(viewId, "Trying to create an already created platform view, view id: "));
        }
        if (platformViewsController.q0 == null) {
            throw new IllegalStateException(R1_2.h(viewId, "Texture registry is null. This means that platform views controller was detached, view id: "));
        }
        if (platformViewsController.Z == null) {
            throw new IllegalStateException(R1_2.h(viewId, "Flutter view is null. This means the platform views controller doesn't have an attached view, view id: "));
        }
        HashMap factories = platformViewsController.X.a;
        String viewType = createParams.viewType;
        if (factories.get(viewType) == null) {
            throw new IllegalStateException(ServiceRegistry.buildMessage("Trying to create a platform view of unregistered type: ", viewType));
        }
        throw new ClassCastException();
    }

    /**
     * Ids with no entry in w0 are only logged, so disposing an unknown view is not an error for
     * the caller.
     */
    @Override
    public void disposeView(int viewId) {
        if (((io.flutter.plugin.platform.i) this.target).w0.get(viewId) != null) {
            throw new ClassCastException();
        }
        Log.e("PlatformViewsController", "Disposing unknown platform view with id: " + viewId);
    }

    /**
     * Width and height from the request are first converted through the controller's g before any
     * lookup; ids that match neither lookup end in an unknown-view log entry.
     */
    @Override
    public void resizeView(ResizeRequest resizeRequest, ResizeCallback resizeCallback) {
        io.flutter.plugin.platform.i platformViewsController = (io.flutter.plugin.platform.i) this.target;
        int width = platformViewsController.g(resizeRequest.width);
        int height = platformViewsController.g(resizeRequest.height);
        int viewId = resizeRequest.viewId;
        if (platformViewsController.d(viewId)) {
            float density = platformViewsController.Y.getResources().getDisplayMetrics().density;
            io.flutter.plugin.platform.o_2 platformView = (io.flutter.plugin.platform.o_2) platformViewsController.u0.get(viewId);
            io.flutter.plugin.editing.k_2 editingSession = platformViewsController.r0;
            if (editingSession != null) {
                // The editing session is flagged only when its current input target is a
                // virtual-display platform view; other input targets leave it unchanged.
                if ((io.flutter.plugin.editing.j_2) editingSession.e.Y == io.flutter.plugin.editing.j_2.VIRTUAL_DISPLAY_PLATFORM_VIEW) {
                    editingSession.p = true;
                }
                platformView.getClass();
            }
            platformView.getClass();
            if (width == 0 && height == 0) {
                throw null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                throw null;
            }
            throw null;
        }
        if (platformViewsController.w0.get(viewId) != null) {
            throw new ClassCastException();
        }
        io.flutter.plugin.platform.f_2 viewEntry = (io.flutter.plugin.platform.f_2) platformViewsController.z0.get(viewId);
        Log.e("PlatformViewsController", "Resizing unknown platform view with id: " + viewId);
    }

    /**
     * Direction must be 0 or 1; any other value, such as 2, throws before the view is looked up,
     * with both the value and the view id in the message.
     */
    @Override
    public void setViewDirection(int viewId, int direction) {
        if (direction != 0 && direction != 1) {
            throw new IllegalStateException("Trying to set unknown direction value: " + direction + "(view id: " + viewId + ")");
        }
        io.flutter.plugin.platform.i platformViewsController = (io.flutter.plugin.platform.i) this.target;
        if (platformViewsController.d(viewId)) {
            ((io.flutter.plugin.platform.o_2) platformViewsController.u0.get(viewId)).getClass();
            Log.e("PlatformViewsController", "Setting direction to a null view with id: " + viewId);
            return;
        }
        if (platformViewsController.w0.get(viewId) != null) {
            throw new ClassCastException();
        }
        Log.e("PlatformViewsController", "Setting direction to an unknown view with id: " + viewId);
    }

    /**
     * Ids that pass d return silently; any other id only produces an error log.
     */
    @Override
    public void setViewOffset(int viewId, double top, double left) {
        io.flutter.plugin.platform.i platformViewsController = (io.flutter.plugin.platform.i) this.target;
        if (platformViewsController.d(viewId)) {
            return;
        }
        io.flutter.plugin.platform.f_2 viewEntry = (io.flutter.plugin.platform.f_2) platformViewsController.z0.get(viewId);
        Log.e("PlatformViewsController", "Setting offset for unknown platform view with id: " + viewId);
    }

    /**
     * Rebuilds an Android MotionEvent from the serialized touch, reusing any event recorded under
     * the same timestamp and converting logical sizes to physical pixels with the display density.
     */
    @Override
    public void onTouch(TouchEvent touchEvent) {
        io.flutter.plugin.platform.i platformViewsController = (io.flutter.plugin.platform.i) this.target;
        float density = platformViewsController.Y.getResources().getDisplayMetrics().density;
        int viewId = touchEvent.viewId;
        if (platformViewsController.d(viewId)) {
            io.flutter.plugin.platform.o_2 platformView = (io.flutter.plugin.platform.o_2) platformViewsController.u0.get(viewId);
            Timestamp timestamp = new Timestamp(touchEvent.timestamp);
            PriorityQueue priorityQueue;
            LongSparseArray longSparseArray;
            long time;
            // Drops tracked events older than this touch.
            while (true) {
                // F0 pairs a LongSparseArray of recorded events keyed by timestamp (first) with a
                // PriorityQueue of those timestamps (second), whose head is always the smallest.
                Holder holder = platformViewsController.F0;
                priorityQueue = (PriorityQueue) holder.second;
                boolean empty = priorityQueue.isEmpty();
                longSparseArray = (LongSparseArray) holder.first;
                time = timestamp.time;
                // With queued times [5, 8, 12] and a touch at 10, the entries for 5 and 8 are
                // polled and removed from the array, and the loop stops because 12 is not older
                // than 10.
                if (empty || (Long) priorityQueue.peek() >= time) {
                    break;
                }
                longSparseArray.remove((Long) priorityQueue.poll());
            }
            // An exact match is popped from the queue as well, so the array lookup below takes the
            // last record of that timestamp; with a touch at 12 the queue ends up empty.
            if (!priorityQueue.isEmpty() && ((Long) priorityQueue.peek()).longValue() == time) {
                priorityQueue.poll();
            }
            // Null when no event was recorded for this timestamp; the entry is removed either way.
            MotionEvent motionEvent = (MotionEvent) longSparseArray.get(time);
            longSparseArray.remove(time);
            List list = (List) touchEvent.pointerCoords;
            ArrayList arrayList = new ArrayList();
            // Each pointer arrives as nine doubles in a fixed order: orientation, pressure, size,
            // tool major, tool minor, touch major, touch minor, x, y; only the last six are
            // lengths and get multiplied by density, so x = 100.0 at density 2.0 becomes 200.0.
            for (List coords : (List<List>) list) {
                MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
                pointerCoords.orientation = (float) ((Double) coords.get(0)).doubleValue();
                pointerCoords.pressure = (float) ((Double) coords.get(1)).doubleValue();
                pointerCoords.size = (float) ((Double) coords.get(2)).doubleValue();
                pointerCoords.toolMajor = (float) (((Double) coords.get(3)).doubleValue() * density);
                pointerCoords.toolMinor = (float) (((Double) coords.get(4)).doubleValue() * density);
                pointerCoords.touchMajor = (float) (((Double) coords.get(5)).doubleValue() * density);
                pointerCoords.touchMinor = (float) (((Double) coords.get(6)).doubleValue() * density);
                pointerCoords.x = (float) (((Double) coords.get(7)).doubleValue() * density);
                pointerCoords.y = (float) (((Double) coords.get(8)).doubleValue() * density);
                arrayList.add(pointerCoords);
            }
            // The target array has pointerCount slots; toArray fills it when the list fits and
            // allocates a larger one when the list holds more pointers than that count.
            MotionEvent.PointerCoords[] pointerCoordsArr = (MotionEvent.PointerCoords[]) arrayList.toArray(new MotionEvent.PointerCoords[touchEvent.pointerCount]);
            List pointerProperties = (List) touchEvent.pointerProperties;
            ArrayList propertiesList = new ArrayList();
            // Each property entry is a two-element list of pointer id then tool type.
            for (List pointerProp : (List<List>) pointerProperties) {
                MotionEvent.PointerProperties outPointerProperties = new MotionEvent.PointerProperties();
                outPointerProperties.id = (Integer) pointerProp.get(0);
                outPointerProperties.toolType = (Integer) pointerProp.get(1);
                propertiesList.add(outPointerProperties);
            }
            MotionEvent.PointerProperties[] pointerPropertiesArr = (MotionEvent.PointerProperties[]) propertiesList.toArray(new MotionEvent.PointerProperties[touchEvent.pointerCount]);
            // downTime and eventTime are boxed values unboxed here, so both must be present in the
            // touch event.
            MotionEvent.obtain(touchEvent.downTime.longValue(), touchEvent.eventTime.longValue(), touchEvent.action, touchEvent.pointerCount, pointerPropertiesArr, pointerCoordsArr, touchEvent.metaState, touchEvent.buttonState, touchEvent.xPrecision, touchEvent.yPrecision, touchEvent.deviceId, touchEvent.edgeFlags, touchEvent.source, touchEvent.flags);
            platformView.getClass();
            return;
        }
        if (platformViewsController.w0.get(viewId) != null) {
            throw new ClassCastException();
        }
        Log.e("PlatformViewsController", "Sending touch to an unknown view with id: " + viewId);
    }

    /**
     * Kind 10 serves stylus handwriting, kind 11 spell check, and every other kind the
     * integrity-token channel; for kinds 10 and 11 with no handler attached, the method returns
     * without calling success, error or notImplemented on the result.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Starts true and is cleared when the platform is below API 34 or the input method manager
        // reports handwriting as unavailable.
        boolean featureAvailable = true;
        switch (this.kind) {
            case 10: {
                ChannelState channelState = (ChannelState) this.target;
                if ((Holder) channelState.handler != null) {
                    String method = methodCall.method;
                    method.getClass();
                    switch (method) {
                        // Reports false below API 34 instead of failing, unlike
                        // "Scribe.isStylusHandwritingAvailable", which answers with an error
                        // there.
                        case "Scribe.isFeatureAvailable":
                            try {
                                Holder holder = (Holder) channelState.handler;
                                // API 34 is the first level with isStylusHandwritingAvailable on
                                // InputMethodManager.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                    if (!((InputMethodManager) holder.first).isStylusHandwritingAvailable()) {
                                        featureAvailable = false;
                                    }
                                } else {
                                    holder.getClass();
                                    featureAvailable = false;
                                }
                                result.success(Boolean.valueOf(featureAvailable));
                            } catch (IllegalStateException e) {
                                result.error("error", e.getMessage(), null);
                            }
                            break;
                        case "Scribe.startStylusHandwriting":
                            // Starting handwriting needs API 33; holder.first is the input method
                            // manager and holder.second the view that receives the strokes.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                result.error("error", "Requires API level 33 or higher.", null);
                                break;
                            }
                            try {
                                Holder holder = (Holder) channelState.handler;
                                ((InputMethodManager) holder.first).startStylusHandwriting((View) holder.second);
                                result.success(null);
                            } catch (IllegalStateException e) {
                                result.error("error", e.getMessage(), null);
                            }
                            break;
                        case "Scribe.isStylusHandwritingAvailable":
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                result.error("error", "Requires API level 34 or higher.", null);
                                break;
                            }
                            try {
                                Boolean available = ((InputMethodManager) ((Holder) channelState.handler).first).isStylusHandwritingAvailable();
                                result.success(available);
                            } catch (IllegalStateException e) {
                                result.error("error", e.getMessage(), null);
                            }
                            break;
                        default:
                            result.notImplemented();
                            break;
                    }
                }
                return;
            }
            // Arguments must be a list holding the locale then the text; the result object is
            // passed on to the spell-check handler, which is left to answer it.
            case 11: {
                ChannelState channelState = (ChannelState) this.target;
                if ((io.flutter.plugin.editing.g_2) channelState.handler != null) {
                    String method = methodCall.method;
                    Object arguments = methodCall.arguments;
                    method.getClass();
                    if (!method.equals("SpellCheck.initiateSpellCheck")) {
                        result.notImplemented();
                    } else {
                        try {
                            ArrayList list = (ArrayList) arguments;
                            String locale = (String) list.get(0);
                            String text = (String) list.get(1);
                            ((io.flutter.plugin.editing.g_2) channelState.handler).a(locale, text, result);
                        } catch (IllegalStateException e) {
                            result.error("error", e.getMessage(), null);
                        }
                    }
                }
                return;
            }
            default: {
                // The call itself must be non-null; a null method name skips the switch and
                // answers notImplemented.
                Intrinsics.checkNotNullParameter(methodCall, "call");
                String method = methodCall.method;
                if (method != null) {
                    switch (method) {
                        // The device-check and app-attest methods all answer with the error code
                        // "unsupported" and no details.
                        case "deviceCheckToken":
                            result.error("unsupported", null, null);
                            return;
                        // Advertises a fixed capability map: device check and app attest are
                        // false, the integrity token is true and the environment is "production".
                        case "capabilities": {
                            Pair[] pairs = new Pair[4];
                            Boolean no = Boolean.FALSE;
                            pairs[0] = new Pair("devicecheck", no);
                            pairs[1] = new Pair("appattest", no);
                            Boolean yes = Boolean.TRUE;
                            pairs[2] = new Pair("play_integrity", yes);
                            pairs[3] = new Pair("env", "production");
                            Map map = MapsKt.mapOf(pairs);
                            result.success(map);
                            return;
                        }
                        // A failing nonce answers with code "other" and message "nonce"; a valid
                        // one starts a request with retry set to false.
                        case "playIntegrityToken": {
                            String nonce = (String) methodCall.argument("nonce");
                            Set allowed = ValidationSets.allowed;
                            // Accepts only 43-character nonces made of letters, digits, '-' and '_'.
                            if (nonce != null && nonce.length() == 43) {
                                int i = 0;
                                while (true) {
                                    if (i >= nonce.length()) {
                                        requestIntegrityToken(nonce, result, false);
                                        return;
                                    }
                                    char ch = nonce.charAt(i);
                                    // Character.isLetterOrDigit accepts any Unicode letter or
                                    // digit, so non-ASCII letters also pass this check, while '+',
                                    // '/' and '=' fail it.
                                    if (!Character.isLetterOrDigit(ch) && ch != '-' && ch != '_') {
                                        break;
                                    }
                                    i++;
                                }
                            }
                            result.error("other", "nonce", null);
                            return;
                        }
                        case "appAttestAssert":
                            result.error("unsupported", null, null);
                            return;
                        case "appAttestAttest":
                            result.error("unsupported", null, null);
                            return;
                        case "appAttestEnsureKey":
                            result.error("unsupported", null, null);
                            return;
                        default:
                            break;
                    }
                }
                result.notImplemented();
                return;
            }
        }
    }

    /**
     * Only null can pass the cast to Void, since that type has no instances; nothing else is done
     * with the value.
     */
    @Override
    public void onVoidResult(Object value) {
        Void result = (Void) value;
    }

    /**
     * The target is joined into the text by string concatenation, so a null target appears as
     * "null".
     */
    @Override
    public String getMessage() {
        return "attempted to overwrite the existing value '" + this.target + "'";
    }

    /**
     * For kind 19 the text is the fragment followed by the key set of a map read reflectively
     * through its first field descriptor; every other kind uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 19: {
                PackageFragment packageFragment = (PackageFragment) this.target;
                return packageFragment + ": " + ((Map) Reflection.read(packageFragment.reflectedField, PackageFragment.fieldDescriptors[0])).keySet();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Providers are tried in a fixed preference order, skipping names not installed, and the first
     * successful create call is returned.
     */
    @Override
    public Object getInstance(String algorithm) throws GeneralSecurityException {
        String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList arrayList = new ArrayList(3);
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(strArr[i]);
            if (provider != null) {
                arrayList.add(provider);
            }
        }
        Iterator it = arrayList.iterator();
        // Only the first failure is kept, as the cause of the final exception; if none of the
        // three providers is installed the cause is null.
        Exception exc = null;
        while (it.hasNext()) {
            try {
                return ((ProviderFactory) this.target).create(algorithm, (Provider) it.next());
            } catch (Exception e) {
                if (exc == null) {
                    exc = e;
                }
            }
        }
        throw new GeneralSecurityException("No good Provider found.", exc);
    }

    @Override
    public void onIntentSenderResult(Object outcome) {
        ActivityOutcome activityOutcome = (ActivityOutcome) outcome;
        FragmentRegistry fragmentRegistry = (FragmentRegistry) this.target;
        // Results are matched to senders first in, first out, so they must arrive in the order the
        // senders were started.
        PendingIntentSender pendingIntentSender = (PendingIntentSender) fragmentRegistry.pendingIntentSenders.pollFirst();
        if (pendingIntentSender == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        FragmentRecords fragmentRecords = fragmentRegistry.store;
        String who = pendingIntentSender.who;
        HostedFragment targetFragment = fragmentRecords.findFragmentByWho(who);
        if (targetFragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
        } else {
            // The request code comes from the stored sender record, while the result code and data
            // come from the delivered outcome.
            targetFragment.onActivityResult(pendingIntentSender.requestCode, activityOutcome.resultCode, activityOutcome.data);
        }
    }

    /**
     * Looks up a string resource by name in the app's package, optionally in another locale, and
     * returns null when no resource has that name.
     */
    public String getStringResource(String key, String localeTag) {
        ContextHolder contextHolder = (ContextHolder) this.target;
        Context context = contextHolder.context;
        if (localeTag != null) {
            Locale locale = ContextHolder.parseLocale(localeTag);
            // Copying the current configuration keeps the shared resources unchanged while the
            // localized context is built.
            Configuration configuration = new Configuration(contextHolder.context.getResources().getConfiguration());
            configuration.setLocale(locale);
            context = contextHolder.context.createConfigurationContext(configuration);
        }
        String packageName = contextHolder.context.getPackageName();
        // getIdentifier returns 0 for an unknown name, which maps to the null return; with a
        // locale, values missing for it fall back to the default resources.
        int identifier = context.getResources().getIdentifier(key, "string", packageName);
        return identifier != 0 ? context.getResources().getString(identifier) : null;
    }

    /**
     * Any failure while getting the token client answers "play_services_missing", and any failure
     * while starting the request answers "other"; otherwise the callback is completed later by the
     * task listeners.
     */
    public void requestIntegrityToken(String nonce, MethodChannel.Result callback, boolean retry) {
        IntegrityTokenClient tokenClient;
        try {
            Context applicationContext = ((MainActivity) this.target).getApplicationContext();
            IntegrityClient integrityClient;
            // The shared client is created once, from the application context when available.
            synchronized (ClientHolder.class) {
                // Holding the class lock means concurrent first calls create only one shared
                // client.
                if (ClientHolder.instance == null) {
                    Context appContext = applicationContext.getApplicationContext();
                    // Falls back to the given context when it has no application context.
                    Context context = appContext != null ? appContext : applicationContext;
                    ClientHolder.instance = new IntegrityClient(context);
                }
                integrityClient = ClientHolder.instance;
            }
            tokenClient = (IntegrityTokenClient) ((TaskSource) integrityClient.managerProvider).get();
        } catch (Throwable e) {
            callback.error("play_services_missing", null, null);
            return;
        }
        Intrinsics.checkNotNull(tokenClient);
        try {
            PendingTask pendingTask = tokenClient.requestToken(new TokenRequest(nonce));
            app.vpn.CallbackDispatcher callbackAdapter = new app.vpn.CallbackDispatcher(callback, 3);
            ListenerAdapter listenerAdapter = new ListenerAdapter(22, callbackAdapter);
            pendingTask.getClass();
            // Both listeners run on the TaskRunners.main executor.
            TaskExecutor executor = TaskRunners.main;
            pendingTask.addSuccessListener(executor, listenerAdapter);
            // The failure listener receives the callback, the retry flag, this handler and the
            // nonce.
            pendingTask.addFailureListener(executor, new IntegrityListener(callback, retry, this, nonce));
        } catch (Throwable e) {
            callback.error("other", null, null);
        }
    }

    /**
     * Does nothing when the state is unchanged; otherwise any registered init callback is removed
     * from the registry before the new state is stored, and enabling then applies the current
     * registry size to the owner.
     */
    public void setEnabledState(boolean enabled) {
        ReentrantReadWriteLock reentrantReadWriteLock;
        SettingsHolder settingsHolder = (SettingsHolder) ((ViewHolder) this.target).settings;
        ListenerRegistration listenerRegistration = (ListenerRegistration) settingsHolder.state;
        if (listenerRegistration.enabled == enabled) {
            return;
        }
        if (listenerRegistration.callback != null) {
            RegistryManager registryManager = RegistryManager.get();
            InitCallback initCallback = listenerRegistration.callback;
            registryManager.getClass();
            Requirements.requireNotNull("initCallback cannot be null", initCallback);
            reentrantReadWriteLock = registryManager.lock;
            ((ReadWriteLock) reentrantReadWriteLock).writeLock().lock();
            try {
                registryManager.registry.remove(initCallback);
            } finally {
                ((ReadWriteLock) reentrantReadWriteLock).writeLock().unlock();
            }
        }
        listenerRegistration.enabled = enabled;
        if (enabled) {
            int size = RegistryManager.get().size();
            ListenerRegistration.applyState(listenerRegistration.owner, size);
        }
    }

    /**
     * Null, NumberKeyListener and KeyListenerWrapper instances come back unchanged, so a listener
     * is wrapped at most once; any other listener, such as a plain text key listener, is returned
     * inside a new wrapper.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (!(keyListener instanceof NumberKeyListener)) {
            ((SettingsHolder) ((ViewHolder) this.target).settings).getClass();
            if (!(keyListener instanceof KeyListenerWrapper)) {
                if (keyListener != null && !(keyListener instanceof NumberKeyListener)) {
                    return new KeyListenerWrapper(keyListener);
                }
                return keyListener;
            }
        }
        return keyListener;
    }

    /**
     * The session lock serializes this with other state changes; outputs are released on each
     * failure, while abort runs only when the state ordinal is 4, 5 or 6 and the failure is not a
     * cancellation.
     */
    @Override
    public void onSessionOpenFailed(Throwable th) {
        synchronized (((SessionController) this.target).lock) {
            ((SessionController) this.target).outputs.release();
            int ordinal = ((SessionController) this.target).state.ordinal();
            // A CancellationException skips both the log entry and the abort, even in those
            // states.
            if ((ordinal == 4 || ordinal == 5 || ordinal == 6) && !(th instanceof CancellationException)) {
                LogWriter.log("CaptureSession", "Opening session with fail " + ((SessionController) this.target).state, th);
                ((SessionController) this.target).abort();
            }
        }
    }
}
