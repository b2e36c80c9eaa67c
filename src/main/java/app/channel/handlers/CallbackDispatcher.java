/*
 * Routes callbacks from many listener interfaces through one class: each instance stores an
 * integer selector and one captured object, and every callback method casts that object to the
 * type its branch expects and forwards work to it. Several methods switch on the selector, so an
 * instance is meaningful only for the callbacks its selector was chosen for, and a mismatch fails
 * at the cast. The largest branches answer Flutter method-channel calls, either driving a VPN
 * engine through static fields shared across calls or opening an HTTPS checkout page in a dialog
 * WebView. Other methods run SQLite maintenance in transactions, score codecs, map seek times,
 * serve surface requests and build objects reflectively.
 */
package app.channel.handlers;

import A.K0_2;
import A.o0_2;
import A.r0_2;
import A.w0_2;

import G.Z_2;
import G.h0_2;
import G.i0_2;

import J3.g4_2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.net.VpnService;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import checkout.CheckoutChromeClient;
import app.elbenia.channel.WebViewController;
import app.elbenia.channel.CheckoutWebViewClient;
import app.elbenia.channel.CloseClickListener;
import app.elbenia.channel.DismissListener;

import de.blinkt.openvpn.VPNHelper;
import de.blinkt.openvpn.core.OpenVPNService;

import io.flutter.view.TextureRegistry;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

import v6.V_2;
import v6.W_2;
import v6.X_2;

import app.vpn2.HoldState;
import app.vpn2.HoldTimer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.EventChannel;
import io.flutter.embedding.android.FlutterActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import app.completion.Completer;
import com.android.billingclient.api.BillingResult;
import app.completion.Resolver;
import app.elbenia.channel.CheckoutHoldListener;
import clock.ElapsedRealtimeClock;

// One class serving many listener interfaces; "kind" selects the behaviour and "target" is the captured object.
public final class CallbackDispatcher implements OnCompleteListener, X0.y_2, w0_2, OnSuccessListener, OnFailureListener, d3.b_2, c5.o_2, MethodChannel.MethodCallHandler, i1.e, BasicMessageChannel.Reply, Resolver, h0_2, app.listeners.ResponseListener {
   /**
    * Read only by the switching methods; the surface-producer constructor fixes it at 4, a value
    * no switch tests, so that instance reaches only default branches.
    */
   public final int kind;
   /**
    * Its runtime type must match what the invoked callback branch casts it to.
    */
   public final Object target;

   public CallbackDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onFailure(Exception exception) {
      String localizedMessage = exception.getLocalizedMessage();
      // Falls back to toString() when there is no localized message, so the forwarded text is
      // never null.
      String message = localizedMessage == null ? exception.toString() : localizedMessage;

      ((Z5.o_2)this.target).invoke(message);
   }

   @Override
   public int a(Object value) {
      X0.m_2 codecInfo = (X0.m_2)value;
      H0.t_2 format = (H0.t_2)this.target;
      String sampleMimeType = format.m;
      String codecMimeType = codecInfo.b;
      // Scores 1 only when the MIME type matches (directly or via the alternative type) and the format is supported.
      boolean mimeTypeMatches = codecMimeType.equals(sampleMimeType) || codecMimeType.equals(X0.z_2.b(format));

      // The && short-circuits, so the codec's support check runs only after a MIME match.
      return mimeTypeMatches && codecInfo.c(format, false) ? 1 : 0;
   }

   @Override
   public void b(i0_2 imageReader) {
      k3.b_2 zslControl = (k3.b_2)this.target;

      try {
         // No image may be queued yet, in which case nothing is forwarded.
         o0_2 image = imageReader.acquireLatestImage();
         if (image != null) {
            ((l3.k_2)zslControl.f).s(image);
         }
      } catch (IllegalStateException exception) {
         // The exception is logged and swallowed, so this callback never throws it to the reader.
         B3.h_2.c("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + exception.getMessage());
      }
   }

   /**
    * Kinds 11, 12 and 13 work on SQLite tables of the store; any other kind treats the target as
    * an uploader and runs it for every transport context the store returns.
    */
   @Override
   public Object c() {
      Object captured = this.target;
      switch (this.kind) {
         case 12: {
            c3.h_2 eventStore = (c3.h_2)captured;
            // Rows older than a fixed age count as expired; for example clock 5000 and age 2000
            // give cutoff 3000, so only rows with timestamp_ms below 3000 are counted and deleted.
            long cutoff = eventStore.Y.b() - eventStore.p0.d;
            SQLiteDatabase database = eventStore.a();
            database.beginTransaction();

            int deleted;
            try {
               String[] selectionArgs = {String.valueOf(cutoff)};
               // Expired rows are counted per transport before deletion so each transport's loss
               // is recorded with MESSAGE_TOO_OLD; count and delete share one transaction and see
               // the same rows.
               Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", selectionArgs);
               try {
                  while (cursor.moveToNext()) {
                     int count = cursor.getInt(0);
                     String transportName = cursor.getString(1);
                     eventStore.i(count, Y2.c_2.MESSAGE_TOO_OLD, transportName);
                  }
               } finally {
                  // Closed in finally, so a failure in the recording call still releases the
                  // cursor.
                  cursor.close();
               }

               // Uses the same selection argument as the count query, and the number of deleted
               // rows becomes the returned result.
               deleted = database.delete("events", "timestamp_ms < ?", selectionArgs);
               database.setTransactionSuccessful();
            } finally {
               // If setTransactionSuccessful was not reached, endTransaction rolls back, so a
               // failure leaves the expired rows in place.
               database.endTransaction();
            }

            return deleted;
         }
         case 11: {
            c3.h_2 eventStore = (c3.h_2)captured;
            int metricsDefault = Y2.a_2.e;
            ChannelBuilder builder = new ChannelBuilder();
            builder.primary = null;
            builder.items = new ArrayList<>();
            builder.secondary = null;
            builder.label = "";
            HashMap map = new HashMap<>();
            SQLiteDatabase database = eventStore.a();
            database.beginTransaction();

            Y2.a_2 metrics;
            try {
               // The cursor and a callback bound to the store, map and builder go to the static
               // helper, whose return value is the result; the read happens inside a transaction.
               metrics = (Y2.a_2)c3.h_2.m(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new Z_2(eventStore, map, builder, 8));
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }

            return metrics;
         }
         case 13: {
            // Here the target wraps the store, which is reached through the wrapper's field.
            c3.h_2 eventStore = (c3.h_2)((b3.h_2)captured).i;
            SQLiteDatabase database = eventStore.a();
            database.beginTransaction();

            try {
               // Clearing the dropped counts and stamping the upload time share one transaction,
               // so either both take effect or neither does.
               database.compileStatement("DELETE FROM log_event_dropped").execute();
               // The clock value is concatenated into the SQL text rather than bound as an
               // argument.
               database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.Y.b()).execute();
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }

            return null;
         }
         default: {
            b3.i uploader = (b3.i)captured;
            // Each transport context from the store's query is passed to the uploader's scheduler
            // with the arguments 1 and false.
            for (V2.i transportContext : (Iterable<V2.i>)((c3.h_2)uploader.b).c(new P0.c_2(26))) {
               uploader.c.a(transportContext, 1, false);
            }

            return null;
         }
      }
   }

   @Override
   public void onSuccess(Object value) {
      // Kinds 5 and 6 hand the value to their own listener types; every other kind sends it to the
      // default receiver.
      switch (this.kind) {
         case 5:
            ((CheckoutHoldListener)this.target).invoke(value);
            return;
         case 6:
            ((A8.H_2)this.target).a(value);
            return;
         default:
            ((A5.c_2)this.target).invoke(value);
      }
   }

   @Override
   public long e(long timeUs) {
      i1.r_2 seekTable = (i1.r_2)this.target;
      // Multiplies before dividing to keep precision, then clamps into 0 to j - 1; for example e =
      // 44100 and timeUs = 500000 give 22050, and a time past the end yields j - 1.
      long position = timeUs * seekTable.e / 1000000L;
      return K0.x_2.k(position, 0L, seekTable.j - 1L);
   }

   @Override
   public void f(K0_2 request) {
      de.blinkt.openvpn.core.y_2 callback = new de.blinkt.openvpn.core.y_2(21, request);
      TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer)this.target;
      // The producer's callback is bound to this request before the producer is resized to the
      // requested width and height.
      producer.setCallback(callback);
      Size size = request.b;
      producer.setSize(size.getWidth(), size.getHeight());
      Surface surface = producer.getSurface();
      // The completion callback, which receives the same surface, runs on the thread that
      // completes the request.
      request.a(surface, Runnable::run, new F.c_2(2, surface));
   }

   @Override
   public Object g() {
      Object captured = this.target;
      switch (this.kind) {
         // Kind 15 calls a captured no-arg constructor; any other kind hands the captured class to
         // a static allocator.
         case 15:
            Constructor constructor = (Constructor)captured;

            try {
               // A null argument array means no arguments, which only matches a no-arg
               // constructor.
               return constructor.newInstance((Object[])null);
            } catch (InvocationTargetException exception) {
               StringBuilder message = new StringBuilder("Failed to invoke constructor '");
               message.append(f5.c_2.b(constructor));
               message.append("' with no args");
               // The constructor's own exception is reported as the cause, not the reflective
               // wrapper around it.
               throw new RuntimeException(message.toString(), exception.getCause());
            } catch (IllegalAccessException exception) {
               J3.k_2 reflectionState = f5.c_2.a;
               throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", exception);
            } catch (InstantiationException exception) {
               throw new RuntimeException("Failed to invoke constructor '" + f5.c_2.b(constructor) + "' with no args", exception);
            }
         default:
            Class type = (Class)captured;

            try {
               // Any allocator failure is rewrapped with a message naming the type.
               return c5.w_2.a.a(type);
            } catch (Exception exception) {
               throw new RuntimeException("Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", exception);
            }
      }
   }

   public void onResult(BillingResult result) {
      // The billing result is converted and delivered to the captured callback together with an
      // empty message.
      X_2.a(new v6.o_2(g4_2.a(result), ""), (v6.d_2)this.target);
   }

   public void handleUserChoiceBilling(C0.d_2 details) {
      JSONObject json = (JSONObject)details.Y;
      String originalTransactionId = json.optString("originalExternalTransactionId");
      // optString yields an empty string for a missing key, which is turned into null here; the
      // token read below is passed on unchanged.
      if (originalTransactionId.isEmpty()) {
         originalTransactionId = null;
      }

      String transactionToken = json.optString("externalTransactionToken");
      ArrayList products = (ArrayList)details.Z;
      // Since products is a list, this presizes to its size; the default of 10 applies only to
      // non-collections.
      int capacity = CollectionsKt.collectionSizeOrDefault(products, 10);
      ArrayList converted = new ArrayList<>(capacity);

      for (J2.q_2 product : (ArrayList<J2.q_2>)products) {
         String id = product.a;
         String type = product.b;
         // Each product's type string is mapped to the enum before its entry is built.
         v6.G_2 productType = g4_2.c(type);
         converted.add(new W_2(id, product.c, productType));
      }

      V_2 userChoice = new V_2(originalTransactionId, transactionToken, converted);
      C2.a_2 replyCallback = new C2.a_2(20);
      A8.H_2 replyHandler = new A8.H_2(14, replyCallback);
      v6.h_2 callbackApi = (v6.h_2)this.target;
      StringBuilder channelName = new StringBuilder("dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling");
      channelName.append("");
      String channel = channelName.toString();
      MessageCodec codec = v6.h_2.b.getValue();
      BinaryMessenger messenger = callbackApi.a;

      // Sends a one-element list holding the user choice; the reply handler receives the channel
      // name along with the response.
      new ChannelBuilder(messenger, codec, null, channel).send(CollectionsKt.listOf(userChoice), new v6.g_2(replyHandler, channel, 2));
   }

   @Override
   public void reply(Object reply) {
      // A null reply or one whose JSON cannot be read counts as not handled; the flag goes to the
      // object captured by the target dispatcher.
      boolean handled = false;
      if (reply != null) {
         try {
            handled = ((JSONObject)reply).getBoolean("handled");
         } catch (JSONException exception) {
            Log.e("KeyEventChannel", "Unable to unpack JSON message: " + exception);
         }
      }

      ((H0.q_2)((CallbackDispatcher)this.target).target).c(handled);
   }

   @Override
   public Object attachCompleter(Completer completer) {
      r0_2 camera = (r0_2)this.target;
      ((Executor)camera.g).execute(new r2.a_2(camera, 7, completer));
      return "FetchData for CameraAvailability";
   }

   @Override
   public void onMethodCall(MethodCall call, MethodChannel.Result result) {
      Object captured = this.target;
      // Kind 17 serves the VPN channel; every other kind serves the checkout channel with its
      // close and open methods.
      switch (this.kind) {
         case 17: {
            c6.a_2 vpnPlugin = (c6.a_2)captured;
            String method = call.method;
            // Fallback stage used when the service's stage field is still null.
            String stage = "idle";
            switch (method) {
               case "status": {
                  // Status, stage, disconnect and connect all require initialize to have stored
                  // the static helper first, otherwise they answer error -1.
                  VPNHelper helper = c6.a_2.v0;
                  if (helper == null) {
                     result.error("-1", "VPNEngine need to be initialize", "");
                     break;
                  }

                  String status = helper.Y.toString();
                  result.success(status);
                  break;
               }
               case "request_permission": {
                  Intent permissionIntent = VpnService.prepare(vpnPlugin.p0);
                  // prepare returns null when VPN permission is already granted; otherwise the
                  // system dialog starts with request code 24 and the call answers false before
                  // the user decides.
                  if (permissionIntent != null) {
                     vpnPlugin.p0.startActivityForResult(permissionIntent, 24);
                     result.success(Boolean.FALSE);
                     break;
                  }

                  result.success(Boolean.TRUE);
                  break;
               }
               case "stage": {
                  if (c6.a_2.v0 == null) {
                     result.error("-1", "VPNEngine need to be initialize", "");
                     break;
                  }

                  // Seeding idle on first query means the value returned below is never null.
                  if (OpenVPNService.L0 == null) {
                     OpenVPNService.L0 = "idle";
                  }

                  String currentStage = OpenVPNService.L0;
                  if (currentStage != null) {
                     stage = currentStage;
                  }

                  EventChannel.EventSink stageSink = vpnPlugin.Z;
                  if (stageSink != null) {
                     // The event stream gets the lower-cased stage only if Dart is listening,
                     // while the direct reply keeps the stored value.
                     stageSink.success(stage.toLowerCase());
                  }

                  result.success(OpenVPNService.L0);
                  break;
               }
               case "disconnect": {
                  if (c6.a_2.v0 == null) {
                     result.error("-1", "VPNEngine need to be initialize", "");
                     break;
                  }

                  // Stops the service and destroys the process only when one exists, then reports
                  // "disconnected" to the sink if a listener is attached, and answers null.
                  de.blinkt.openvpn.core.v_2.u0.N();
                  // The process is destroyed only when the static reference is set.
                  Process process = de.blinkt.openvpn.core.v_2.t0;
                  if (process != null) {
                     process.destroy();
                  }

                  EventChannel.EventSink stageSink = vpnPlugin.Z;
                  if (stageSink != null) {
                     stageSink.success("disconnected".toLowerCase());
                  }
                  result.success(null);
                  break;
               }
               // Builds the helper, starts a log-writer thread and handler, registers the state
               // receiver, then publishes the helper statically so later calls pass the
               // initialization check.
               case "initialize": {
                  FlutterActivity activity = vpnPlugin.p0;
                  VPNHelper helper = new VPNHelper();
                  helper.Y = new JSONObject();
                  K0.o_2 stateReceiver = new K0.o_2(4, helper);
                  helper.Z = stateReceiver;
                  helper.X = activity;
                  VPNHelper.r0 = false;
                  File cacheDir = activity.getCacheDir();
                  LinkedList logEntries = de.blinkt.openvpn.core.F_2.a;
                  HandlerThread logThread = new HandlerThread("LogFileWriter", 1);
                  de.blinkt.openvpn.core.F_2.i = logThread;
                  // The thread must be started before getLooper, which returns null for an
                  // unstarted thread.
                  logThread.start();
                  Object handlerState = de.blinkt.openvpn.core.n_2.b;
                  Looper looper = de.blinkt.openvpn.core.F_2.i.getLooper();
                  de.blinkt.openvpn.core.F_2.q = new de.blinkt.openvpn.core.n_2(looper);
                  // Sends the cache directory to the new handler under message code 102.
                  Message message = de.blinkt.openvpn.core.F_2.q.obtainMessage(102, cacheDir);
                  de.blinkt.openvpn.core.F_2.q.sendMessage(message);
                  c6.a_2.v0 = helper;
                  VPNHelper.p0 = new de.blinkt.openvpn.core.y_2(24, vpnPlugin);
                  // The receiver is registered for the connectionState action through the registry
                  // returned for the activity.
                  E0.c_2.a(activity).b(stateReceiver, new IntentFilter("connectionState"));
                  if (OpenVPNService.L0 == null) {
                     OpenVPNService.L0 = "idle";
                  }

                  String currentStage = OpenVPNService.L0;
                  if (currentStage != null) {
                     stage = currentStage;
                  }

                  EventChannel.EventSink stageSink = vpnPlugin.Z;
                  if (stageSink != null) {
                     stageSink.success(stage.toLowerCase());
                  }

                  result.success(OpenVPNService.L0);
                  break;
               }
               case "connect": {
                  if (c6.a_2.v0 == null) {
                     result.error("-1", "VPNEngine need to be initialize", "");
                     break;
                  }

                  // Arguments are stored statically before the config check, so a call without
                  // config still overwrites the previous name, credentials and bypass list.
                  c6.a_2.q0 = (String)call.argument("config");
                  c6.a_2.t0 = (String)call.argument("name");
                  c6.a_2.r0 = (String)call.argument("username");
                  c6.a_2.s0 = (String)call.argument("password");
                  c6.a_2.u0 = (ArrayList)call.argument("bypass_packages");
                  if (c6.a_2.q0 == null) {
                     result.error("-2", "OpenVPN Config is required", "");
                     break;
                  }

                  Intent permissionIntent = VpnService.prepare(vpnPlugin.p0);
                  if (permissionIntent != null) {
                     vpnPlugin.p0.startActivityForResult(permissionIntent, 24);
                     break;
                  }

                  VPNHelper helper = c6.a_2.v0;
                  String config = c6.a_2.q0;
                  String username = c6.a_2.r0;
                  String password = c6.a_2.s0;
                  String name = c6.a_2.t0;
                  ArrayList bypassPackages = c6.a_2.u0;
                  // Connection settings are copied into VPNHelper's statics before the start call
                  // reads them.
                  VPNHelper.q0 = config;
                  Activity activity = helper.X;
                  // A second permission check runs against the helper's own activity with request
                  // code 1; b() is reached only when this also returns null.
                  Intent vpnIntent = VpnService.prepare(activity);
                  VPNHelper.s0 = username;
                  VPNHelper.t0 = password;
                  VPNHelper.u0 = name;
                  VPNHelper.v0 = bypassPackages;
                  if (vpnIntent != null) {
                     activity.startActivityForResult(vpnIntent, 1);
                     break;
                  }

                  helper.b();
                  break;
               }
               default:
                  break;
            }
            return;
         }
         default: {
            String method = call.method;
            boolean isClose = Intrinsics.areEqual(method, "close");
            WebViewController checkout = (WebViewController)captured;
            if (isClose) {
               // Closing finishes the checkout with the status closed and answers true.
               checkout.finish("closed");
               result.success(Boolean.TRUE);
            } else if (Intrinsics.areEqual(method, "open")) {
               String url = (String)call.argument("url");
               Uri uri;
               if (url != null) {
                  uri = Uri.parse(url);
               } else {
                  uri = null;
               }

               // Only https URLs with a non-empty host pass; a missing url or any other scheme
               // falls through to INVALID_ARGS.
               if (Intrinsics.areEqual(uri != null ? uri.getScheme() : null, "https")) {
                  String host = uri.getHost();
                  if (host != null && host.length() != 0) {
                     // A stored pending result marks a checkout already open, so a second open is
                     // refused with BUSY instead of stacking dialogs.
                     if (checkout.listener != null) {
                        result.error("BUSY", "Checkout already open", null);
                        return;
                     }

                     Activity activity = checkout.activity;
                     // A finishing or destroyed activity cannot host the dialog, so this case
                     // answers UNAVAILABLE.
                     if (!activity.isFinishing() && !activity.isDestroyed()) {
                        String pageUrl = uri.toString();
                        String titleArgument = (String)call.argument("title");
                        // A missing title falls back to the fixed app name, and missing prefix
                        // lists become empty lists.
                        String title = titleArgument == null ? "AcmeApp" : titleArgument;
                        List successArgument = (List)call.argument("successPrefixes");
                        List emptyList = CollectionsKt.emptyList();
                        List successPrefixes = successArgument == null ? emptyList : successArgument;
                        List cancelArgument = (List)call.argument("cancelPrefixes");
                        List cancelPrefixes = cancelArgument == null ? emptyList : cancelArgument;
                        String userAgent = (String)call.argument("userAgent");
                        // The result is stored, not answered here, so the open call stays pending
                        // and later opens see it as BUSY.
                        checkout.listener = result;
                        Dialog dialog = new Dialog(activity);
                        checkout.dialog = dialog;
                        LinearLayout root = new LinearLayout(activity);
                        root.setOrientation(1);
                        root.setBackgroundColor(Color.rgb(14, 25, 45));
                        LinearLayout header = new LinearLayout(activity);
                        header.setOrientation(0);
                        // Gravity 16 is CENTER_VERTICAL; the -1 text color below is white.
                        header.setGravity(16);
                        TextView titleView = new TextView(activity);
                        titleView.setText(title);
                        titleView.setTextColor(-1);
                        titleView.setTextSize(17.0F);
                        titleView.setPadding(16, 12, 8, 12);
                        // Zero width with weight 1 lets the title take all header space left of
                        // the close button.
                        header.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0F));
                        Button closeButton = new Button(activity);
                        // The multiplication sign serves as the close glyph, and the platform
                        // cancel string gives it a spoken label.
                        closeButton.setText("\u00d7");
                        closeButton.setContentDescription(activity.getString(android.R.string.cancel));
                        closeButton.setOnClickListener(new CloseClickListener(checkout));
                        header.addView(closeButton);
                        root.addView(header);
                        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                        // Full width and 4 pixels tall, placed between header and page.
                        root.addView(progressBar, new LinearLayout.LayoutParams(-1, 4));
                        WebView webView = new WebView(activity);
                        checkout.webView = webView;
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setDomStorageEnabled(true);
                        // File and content-provider access are off, and mixed content mode 1 is
                        // MIXED_CONTENT_NEVER_ALLOW.
                        webView.getSettings().setAllowFileAccess(false);
                        webView.getSettings().setAllowContentAccess(false);
                        webView.getSettings().setMixedContentMode(1);
                        webView.getSettings().setSupportMultipleWindows(true);
                        // A null or blank user agent keeps the WebView default.
                        if (userAgent != null && !StringsKt.isBlank(userAgent)) {
                           webView.getSettings().setUserAgentString(userAgent);
                        }

                        Ref.BooleanRef clientRef = new Ref.BooleanRef();
                        ElapsedRealtimeClock callback = new ElapsedRealtimeClock(2);
                        HoldState callbackWrapper = new HoldState(callback);
                        // sharedRef is given to both the hold listener and the WebView client,
                        // while clientRef goes only to the client.
                        Ref.BooleanRef sharedRef = new Ref.BooleanRef();
                        CheckoutHoldListener listener = new CheckoutHoldListener(checkout, webView, callbackWrapper, sharedRef, 1);
                        // The listener is added both to the global HoldTimer list and to the
                        // checkout's own list, so it is reachable from either.
                        HoldTimer.listeners.add(listener);
                        checkout.listeners.add(listener);
                        webView.setWebViewClient(new CheckoutWebViewClient(callbackWrapper, checkout, webView, successPrefixes, cancelPrefixes, clientRef, sharedRef));
                        // The chrome client gets the progress bar plus the same prefix lists as
                        // the WebView client.
                        webView.setWebChromeClient(new CheckoutChromeClient(progressBar, checkout, webView, successPrefixes, cancelPrefixes));
                        root.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1.0F));
                        dialog.setContentView(root);
                        // Any dismissal, including cancel by back press, reaches the checkout
                        // through this listener.
                        dialog.setOnDismissListener(new DismissListener(checkout));
                        dialog.show();
                        Window window = dialog.getWindow();
                        if (window != null) {
                           // Height is 92% of the display, truncated; a 2000 px tall display gives
                           // 1840.
                           window.setLayout(-1, (int)(activity.getResources().getDisplayMetrics().heightPixels * 0.92));
                        }

                        // Loading starts only after both clients and the dialog are in place, so
                        // the clients observe the first navigation.
                        webView.loadUrl(pageUrl);
                        return;
                     }

                     result.error("UNAVAILABLE", "No visible activity", null);
                     return;
                  }
               }

               result.error("INVALID_ARGS", "https url required", null);
            } else {
               result.notImplemented();
            }
            return;
         }
      }
   }

   @Override
   public void onComplete(Task task) {
      Object captured = this.target;
      // Kinds 0, 1, 2 and 8 ignore the task's outcome; only kind 26 and the default branch inspect
      // it.
      switch (this.kind) {
         case 0:
            IntentTracker.complete((Intent)captured);
            return;
         case 1:
            ((IntentHolder)captured).events.trySetResult(null);
            return;
         case 2:
            ((ScheduledFuture)captured).cancel(false);
            return;
         case 8:
            ((t5.c_2)captured).close();
            return;
         case 26: {
            HashMap signInState = t6.c_2.Z;
            boolean successful = task.isSuccessful();
            io.flutter.plugins.googlesignin.f_2 signInCallback = (io.flutter.plugins.googlesignin.f_2)captured;
            // Kind 26 reports plain success while the default branch passes the task's result;
            // failures take the same error path in both.
            if (successful) {
               signInCallback.c();
            } else {
               signInCallback.b(task.getException());
            }
            return;
         }
         default: {
            HashMap signInState = t6.c_2.Z;
            boolean successful = task.isSuccessful();
            io.flutter.plugins.googlesignin.f_2 signInCallback = (io.flutter.plugins.googlesignin.f_2)captured;
            if (successful) {
               signInCallback.d(task.getResult());
            } else {
               signInCallback.b(task.getException());
            }
            return;
         }
      }
   }

   public CallbackDispatcher(Z5.n_2 cameraHost, TextureRegistry.SurfaceProducer producer) {
      // Selector 4 with the producer as target is the shape f() relies on when it casts the
      // target.
      this.kind = 4;
      this.target = producer;
   }
}
