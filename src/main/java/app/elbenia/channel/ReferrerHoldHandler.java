/*
 * Serves two Flutter channels from one class, selected by mode. With 0 it reads the Play install
 * referrer through InstallReferrerClient; with any other value it binds to ReconnectHoldVpnService
 * to arm or release a hold. Each asynchronous request gets its own Ref.BooleanRef, which is shared
 * by its listener or connection object, its timeout task and the static helpers a, b and c. The
 * helpers check and set that flag, so once one path has replied the Result is not answered again
 * through them. The consume path records in the preferences file "share_install_referrer" that it
 * has run, so later consume calls return null without connecting.
 */
package app.elbenia.channel;

import A8.H_2;


import I3.O5_2;

import com.android.installreferrer.api.InstallReferrerClient;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.elbenia.hold.ReconnectHoldVpnService;

import app.elbenia.dispatch.VpnServiceHandle;

import handlers.ReferrerDetailsListener;

import app.vpn2.HoldServiceConnection;
import app.vpn2.NetworkStatusTask;
import app.vpn2.ReconnectRequest;

import vpn.tasks.VpnTask;

import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCall;

public final class ReferrerHoldHandler implements MethodChannel.MethodCallHandler {
	// 0: install referrer channel; otherwise: reconnect-hold channel.
	public final int mode;
	public final Context context;
	/**
	 * The Handler is bound to the main looper. Replies from a and b, and the hold timeouts, run
	 * through it.
	 */
	public final Handler handler;

	// Replies only once: marks the referrer consumed, closes the client and posts the referrer.
	public static final void a(Ref.BooleanRef flag, SharedPreferences prefs, InstallReferrerClient client, ReferrerHoldHandler instance, MethodChannel.Result result, String token) {
		if (!flag.element) {
			flag.element = true;
			// The consumed mark is written before replying, even when token is null after a failed
			// connection, so consume runs only once.
			prefs.edit().putBoolean("consumed", true).apply();
			try {
				// The client is shut down by hand: its state field is set, its service connection
				// is unbound and the references are cleared. Any error is swallowed so that the
				// reply is still posted.
				client.clientState = 3;
				if ((K2.a_2) client.serviceConnection != null) {
					O5_2.a("Unbinding from service.");
					((Context) client.applicationContext).unbindService((K2.a_2) client.serviceConnection);
					client.serviceConnection = null;
				}
				client.service = null;
			} catch (Exception exception) {
			}
			// The reply is posted to the main thread rather than sent from the calling thread.
			instance.handler.post(new CallbackRunnable(result, token, 1));
		}
	}

	// Replies only once with the given value.
	public static final void c(Ref.BooleanRef flag, MethodChannel.Result result, boolean value) {
		if (!flag.element) {
			flag.element = true;
			// Unlike a and b, c answers on the calling thread without posting.
			result.success(value);
		}
	}

	// Replies only once: closes the client and posts the details map.
	public static final void b(Ref.BooleanRef flag, InstallReferrerClient client, ReferrerHoldHandler instance, MethodChannel.Result result, Map payload) {
		if (!flag.element) {
			flag.element = true;
			try {
				client.clientState = 3;
				if ((K2.a_2) client.serviceConnection != null) {
					O5_2.a("Unbinding from service.");
					((Context) client.applicationContext).unbindService((K2.a_2) client.serviceConnection);
					client.serviceConnection = null;
				}
				client.service = null;
			} catch (Exception exception) {
			}
			// A ReplyRunnable in mode 0 sends the payload map as a success.
			instance.handler.post(new ReplyRunnable(result, payload, 0));
		}
	}

	@Override
	public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
		// 0 is the install referrer channel; any other value is the reconnect-hold channel.
		switch (this.mode) {
		case 0: {
			Intrinsics.checkNotNullParameter(call, "call");
			String method = call.method;
			boolean flag = Intrinsics.areEqual(method, "consume");
			Context context = this.context;
			if (flag) {
				SharedPreferences prefs = context.getSharedPreferences("share_install_referrer", 0);
				// A referrer that was already consumed is answered null without building a client.
				if (prefs.getBoolean("consumed", false)) {
					result.success(null);
					return;
				}
				InstallReferrerClient client = new InstallReferrerClient(context, 2);
				// The same flag goes to both the connection listener and the fallback below, so
				// only one of them replies through the helpers.
				Ref.BooleanRef callback = new Ref.BooleanRef();
				try {
					client.startConnection(new VpnServiceHandle(client, callback, prefs, this, result, 13));
				} catch (Exception exception) {
					String message = exception.getMessage();
					Log.d("ShareInstallReferrer", "referrer client unavailable: " + message);
					// If startConnection throws, the reply is null, and the referrer is still
					// marked consumed.
					ReferrerHoldHandler.a(callback, prefs, client, this, result, null);
				}
			} else {
				if (Intrinsics.areEqual(method, "details")) {
					// The empty map is the answer whenever the referrer details cannot be read.
					Map emptyDetails = MapsKt.emptyMap();
					InstallReferrerClient client2;
					try {
						client2 = new InstallReferrerClient(context, 2);
					} catch (Exception ex) {
						// If the client cannot even be built, the empty map is sent straight away,
						// without posting.
						result.success(emptyDetails);
						return;
					}
					Ref.BooleanRef done = new Ref.BooleanRef();
					try {
						client2.startConnection(new ReferrerDetailsListener(client2, done, this, result));
					} catch (Exception exception) {
						String message = exception.getMessage();
						Log.d("ShareInstallReferrer", "referrer client unavailable: " + message);
						ReferrerHoldHandler.b(done, client2, this, result, emptyDetails);
					}
				} else {
					result.notImplemented();
				}
			}
			return;
		}
		default: {
			Intrinsics.checkNotNullParameter(call, "call");
			String method = call.method;
			if (method != null) {
				// The switch on hashCode is followed by equals, so a colliding name does not match
				// by accident and falls through to notImplemented.
				switch (method.hashCode()) {
				case -925132982: {
					if (method.equals("routes")) {
						Boolean probeSelf = (Boolean) call.argument("probeSelf");
						boolean probeSelfValue = probeSelf != null ? probeSelf.booleanValue() : false;
						Boolean enforce = (Boolean) call.argument("enforce");
						boolean enforceValue = enforce != null ? enforce.booleanValue() : false;
						// The route check runs on its own thread, and the task receives the Result
						// in order to answer it.
						Thread thread = new Thread(new NetworkStatusTask(this, probeSelfValue, enforceValue, result), "meduza-route-check");
						thread.start();
						return;
					}
					break;
				}
				case 96860: {
					if (method.equals("arm")) {
						Number tn = (Number) call.argument("token");
						// A missing token answers false. The -1 default is not used in that case.
						Long token = Long.valueOf(tn != null ? tn.longValue() : -1L);
						if (tn == null) {
							Boolean failed = false;
							result.success(failed);
						} else {
							Number timeout = (Number) call.argument("timeoutMs");
							Number n2 = timeout;
							// A missing timeoutMs stays null in the request instead of getting a
							// default.
							Long timeoutLong = n2 != null ? Long.valueOf(n2.longValue()) : null;
							List list = (List) call.argument("excludedApps");
							if (list == null) {
								list = CollectionsKt.emptyList();
							}
							String engine = (String) call.argument("engine");
							Boolean excludeSelf = (Boolean) call.argument("excludeSelf");
							boolean excludeSelfValue = excludeSelf != null ? excludeSelf.booleanValue() : false;
							ReconnectRequest request = new ReconnectRequest(token, timeoutLong, list, engine, excludeSelfValue);
							Ref.BooleanRef done = new Ref.BooleanRef();
							HoldServiceConnection holdConn = new HoldServiceConnection(request, this, done, result, 1);
							boolean armBound = false;
							try {
								Intent intent = new Intent(this.context, ReconnectHoldVpnService.class).setAction("app.elbenia.hold.LOCAL");
								// The flag value 1 is Context.BIND_AUTO_CREATE, so binding starts
								// the service if it is not running. If bindService throws,
								// armBound stays false.
								armBound = this.context.bindService(intent, holdConn, 1);
							} catch (Exception exception) {
							}
							if (armBound) {
								// Give up waiting for the hold service after the timeout.
								this.handler.postDelayed(new VpnTask(done, this, holdConn, result, 4), 7000L);
							} else {
								// A bind that failed or threw is answered false.
								ReferrerHoldHandler.c(done, result, false);
							}
						}
						return;
					}
					break;
				}
				case 1090594823: {
					if (method.equals("release")) {
						Number tn = (Number) call.argument("token");
						Long tokenValue = tn != null ? Long.valueOf(tn.longValue()) : null;
						H_2 request = new H_2(12, tokenValue);
						Ref.BooleanRef done = new Ref.BooleanRef();
						HoldServiceConnection releaseResult = new HoldServiceConnection(request, this, done, result, 0);
						boolean bound = false;
						try {
							Intent binding = new Intent(this.context, ReconnectHoldVpnService.class).setAction("app.elbenia.hold.LOCAL");
							bound = this.context.bindService(binding, releaseResult, 1);
						} catch (Exception exception) {
						}
						if (bound) {
							// A fixed 3000 ms guard task shares the done flag with the connection
							// object.
							this.handler.postDelayed(new VpnTask(done, this, releaseResult, result, 5), 3000L);
						} else if (!done.element) {
							done.element = true;
							result.success(Boolean.TRUE);
						}
						return;
					}
				}
				}
			}
			// Reached on a null method, an unknown name, or a hash match whose name differs.
			result.notImplemented();
			return;
		}
		}
	}

	/**
	 * Both modes keep the context and a Handler on the main looper.
	 */
	public ReferrerHoldHandler(Context context, int index) {
		this.mode = index;
		if (index == 1) {
			this.context = context;
			this.handler = new Handler(Looper.getMainLooper());
		} else {
			this.context = context;
			this.handler = new Handler(Looper.getMainLooper());
		}
	}
}
