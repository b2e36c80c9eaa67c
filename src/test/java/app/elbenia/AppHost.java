/*
 * Runs the whole app under Robolectric with no Dart side. boot lays out the device state (files, a
 * Play Store package, install-time permissions, content providers), launches MainActivity and
 * swaps the DartExecutor's outbound messenger for one that records everything the app sends. play
 * interprets one calls-file line: either a method call, encoded with the channel's own codec, or
 * an "@" command that acts as the user or the system. After each step, settle drains the main
 * looper and turns started activities and services into real instances. All results end up as text
 * lines in out, which the tests match exactly.
 */
package app.elbenia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.net.VpnService;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.service.notification.StatusBarNotification;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowVpnService;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * The host driver: boots the app as Android would and plays a calls file (-Dcalls=FILE) as the
 * Dart side would, one line each. The tests use it to call the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	public MainActivity activity;
	public DartExecutor messenger;
	/**
	 * Every printed line, in order; fromApp can add lines from the app's own threads, so the list
	 * is synchronized and answer scans a toArray snapshot.
	 */
	public final List<String> out = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Channels with an open listen; fromApp prints their traffic as event lines.
	 */
	private final Set<String> listening = Collections.synchronizedSet(new HashSet<>());
	/**
	 * One live instance per service class: settle creates it on the first start, then destroys it
	 * and drops it on a stop.
	 */
	public final Map<Class<?>, Service> services = new HashMap<>();
	private final Map<Integer, Intent> forResult = new HashMap<>();
	/** The Play Store's update service, where "@update" installed the store. */
	U3.n_2 store;
	/** Android's runtime (dangerous) permissions that the user grants, not the install. */
	static final Set<String> RUNTIME_PERMISSIONS = Set.of(Manifest.permission.POST_NOTIFICATIONS,
			Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);

	@Test
	public void run() throws Exception {
		// The optional refresh.server property starts that server on the given file before any app
		// code runs.
		if (System.getProperty("refresh.server") != null) {
			refresh.RefreshServer.start(new java.io.File(System.getProperty("refresh.server")));
		}
		AppHost host = null;
		List<String> before = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			// Blank lines and lines starting with # are skipped.
			if (!line.isBlank() && !line.startsWith("#")) {
				// "@file", "@update" and "@referrer" lines before the first call are what is on the device before the start
				if (host == null && (line.startsWith("@file ") && line.split(" ", 3).length == 3 || line.startsWith("@update ")
						|| line.startsWith("@referrer "))) {
					before.add(line);
				} else {
					// The app boots on the first line that is not setup, so setup lines after it
					// are played as ordinary commands.
					host = host == null ? boot(before.toArray(new String[0])) : host;
					host.play(line.trim());
				}
			}
		}
		// A file with no playable lines still boots once, so its setup and start-up output are
		// printed.
		host = host == null ? boot(before.toArray(new String[0])) : host;
		host.out.forEach(System.out::println);
		// the app's process ends: Android destroys its services (and the programs they run stop)
		host.services.values().forEach(Service::onDestroy);
	}

	/**
	 * Starts the app with what is on the device before: "@file PATH TEXT" (a file an earlier run left), "@update VERSION"
	 * (the Play Store, which offers version VERSION of the app), "@referrer TEXT" (the Play Store's install-referrer
	 * service, with the referrer TEXT).
	 */
	public static AppHost boot(String... before) throws Exception {
		AppHost host = new AppHost();
		Application app = RuntimeEnvironment.getApplication();
		Integer update = null;
		for (String line : before) {
			// A limit of 3 keeps the whole TEXT of "@file PATH TEXT", spaces included.
			String[] parts = line.split(" ", 3);
			if (parts[0].equals("@file")) {
				file(parts);
			} else if (parts[0].equals("@referrer")) {
				// The referrer is everything after the first space, so it may itself contain
				// spaces.
				playStoreReferrer(line.substring(parts[0].length() + 1));
			} else {
				// Any other setup line is an "@update": the Play Store package is installed and
				// the version is parsed; with several such lines, the last one wins.
				PackageInfo playStore = new PackageInfo();
				playStore.packageName = "com.android.vending";
				shadowOf(app.getPackageManager()).installPackage(playStore);
				update = Integer.valueOf(parts[1]);
			}
		}
		// bindService creates the service, hands onBind's binder to the connection, and unbinding the last
		// connection destroys it: Robolectric's own binding
		System.setProperty("robolectric.bindRealServices", "true");
		// what Android grants at install: the manifest's permissions but for the runtime ones
		for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions) {
			// Runtime permissions stay denied until a "@grant" line grants them.
			if (!RUNTIME_PERMISSIONS.contains(permission)) {
				shadowOf(app).grantPermissions(permission);
			}
		}
		// where Android puts the app's own programs at install: the stand-ins of hysteria_core and tun2socks
		app.getApplicationInfo().nativeLibraryDir = new java.io.File("stubs/hysteria").getAbsolutePath();
		for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PROVIDERS).providers) {
			// Each provider in the manifest is created before the activity, so it is ready when
			// onCreate runs.
			Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
		}
		// The full create, start and resume sequence, so work done in onResume also runs before
		// the first call.
		host.activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
		if (update != null) {
			// store keeps this object so that a later "@result" can report each answered update
			// screen to it.
			host.store = host.activity.appUpdate.manager.updateService.connection;
			host.store.offer(host.activity, update);
		}
		host.messenger = host.activity.getFlutterEngine().getDartExecutor();
		// Replacing dart routes every message the app sends toward Dart into fromApp; handler
		// registrations made through this messenger are dropped.
		host.messenger.dart = new BinaryMessenger() {
			@Override
			public void setMessageHandler(String channel, BinaryMessageHandler handler) {
			}

			@Override
			public void send(String channel, ByteBuffer message, BinaryReply callback) {
				host.fromApp(channel, message, callback);
			}
		};
		// Runs what onCreate and onResume posted, and starts what they launched, before the first
		// line plays.
		host.settle();
		return host;
	}

	/** The Play Store's install-referrer service, handing out this referrer, clicked and installed now (the run's clock). */
	static void playStoreReferrer(String referrer) {
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(
				new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = bind.getComponent().getClassName();
		// The resolve info makes the bind intent resolvable to the store's service component.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
		// Seconds, taken once, so both timestamps are equal and stay fixed for every call.
		long now = System.currentTimeMillis() / 1000;
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
				Bundle details = new Bundle();
				details.putString("install_referrer", referrer);
				details.putLong("referrer_click_timestamp_seconds", now);
				details.putLong("install_begin_timestamp_seconds", now);
				reply.writeNoException();
				reply.writeInt(1);
				details.writeToParcel(reply, 0);
				return true;
			}
		});
	}

	/** Plays one line of a calls file. */
	public void play(String line) throws Exception {
		// A limit of 3 keeps a JSON argument that contains spaces whole in parts[2].
		String[] parts = line.split(" ", 3);
		switch (parts[0]) {
		case "listen":
			// Added before the call, so events sent while listen is being handled are already
			// shown as events.
			listening.add(parts[1]);
			call(parts[1], "listen", null);
			break;
		case "cancel":
			call(parts[1], "cancel", null);
			// Removed after the call, so an endOfStream sent during cancel is still shown as an
			// event.
			listening.remove(parts[1]);
			break;
		case "@wait":
			// MS of real time for the app's own threads, in steps that also move the main looper's clock
			for (long waited = 0, ms = Long.parseLong(parts[1]); waited < ms; waited += 10) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Math.min(10, ms - waited), TimeUnit.MILLISECONDS);
			}
			settle();
			break;
		case "@grant":
			// the user grants a runtime permission (POST_NOTIFICATIONS, ...) in the system settings
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(parts[1]);
			break;
		case "@notifications":
			// what the status bar shows: each posted notification's id, title and (big) text, and its tap's payload
			for (StatusBarNotification posted : activity.getSystemService(NotificationManager.class).getActiveNotifications()) {
				// The big text is shown when set, else the plain text; String.valueOf turns a
				// missing one into "null".
				Bundle extras = posted.getNotification().extras;
				PendingIntent tap = posted.getNotification().contentIntent;
				String payload = tap == null ? null : shadowOf(tap).getSavedIntent().getStringExtra("payload");
				out.add("notification " + posted.getId() + " " + show(String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE)))
						+ " " + show(String.valueOf(extras.getCharSequence(Notification.EXTRA_BIG_TEXT, extras.getCharSequence(Notification.EXTRA_TEXT))))
						+ (payload == null ? "" : " tap " + payload));
			}
			break;
		case "@ping":
			// an app on the device pings through the VPN that is up (its TUN)
			out.add("ping " + parts[1] + " -> " + platform.TunDevice.ping(parts[1], 5000));
			settle();
			break;
		case "@result":
			// Split on every space: the code, then "ok" for RESULT_OK (anything else cancels),
			// then an optional data URI.
			String[] result = line.split(" ");
			int code = Integer.parseInt(result[1]);
			Intent data = result.length > 3 ? new Intent().setData(Uri.parse(result[3])) : null;
			// Removed on delivery, so a second "@result" for the same code reports that no screen
			// waits.
			Intent request = forResult.remove(code);
			if (request == null) {
				out.add("@result " + code + " -> no screen waits for " + code);
				break;
			}
			shadowOf(activity).receiveResult(request, "ok".equals(result[2]) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
			// the Play Store's update screens answer the store too
			if (store != null) {
				store.answered(request, "ok".equals(result[2]));
			}
			// Android keeps the user's VPN consent: prepare asks no more
			Intent consent = VpnService.prepare(activity);
			// Only an accepted consent screen changes what prepare answers; after a cancelled one,
			// prepare keeps asking.
			if ("ok".equals(result[2]) && consent != null && consent.filterEquals(request)) {
				ShadowVpnService.setPrepareResult(null);
			}
			settle();
			break;
		case "@file":
			out.add(file(parts));
			break;
		case "@web":
			out.add(web(parts));
			settle();
			break;
		case "@intent":
			// from outside the app, as Android delivers it: to the app's service for the action; a push or a new
			// token as Play services delivers it, to the app's MESSAGING_EVENT service
			// (SERVICE/ACTION names the service, as Android starts an always-on VPN)
			String[] target = parts[1].split("/", 2);
			// The action is the last slash-separated part; a leading SERVICE part names the class
			// to start.
			Intent intent = new Intent(target[target.length - 1]).setPackage(activity.getPackageName());
			if (parts.length > 2) {
				JSONObject extras = new JSONObject(parts[2]);
				for (Iterator<String> keys = extras.keys(); keys.hasNext();) {
					String key = keys.next();
					// Every extra is put as a String, whatever its JSON type.
					intent.putExtra(key, extras.getString(key));
				}
			}
			ResolveInfo service = activity.getPackageManager().resolveService(intent, 0);
			if (service == null) {
				// When no service handles the action, the app's MESSAGING_EVENT service receives
				// the intent.
				service = activity.getPackageManager().resolveService(
						new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.getPackageName()), 0);
			}
			activity.startService(target.length > 1 ? intent.setClassName(activity, target[0])
					: intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name));
			settle();
			break;
		default:
			// Example: elbenia/openvpn connect {"name":"office"} calls connect with a one-entry
			// map; a line with no third part sends null arguments.
			call(parts[0], parts[1], parts.length > 2 ? parse(new JSONTokener(parts[2]).nextValue()) : null);
		}
	}

	/** Lets the app's own threads work, 50 ms at a time, until done holds or 20 s have passed; answers done. */
	public boolean waitFor(Callable<Boolean> done) throws Exception {
		// 400 rounds of 50 ms cap the wait at 20 s; done is checked before each round and once
		// more for the return value.
		for (int i = 0; i < 400 && !done.call(); i++) {
			play("@wait 50");
		}
		return done.call();
	}

	/** The last answer to CHANNEL METHOD, without its head, once it is not "(no reply yet)" (waiting as waitFor does). */
	public String answer(String channel, String method) throws Exception {
		String head = channel + " " + method + " -> ";
		String[] last = {null};
		waitFor(() -> {
			// A snapshot, since app threads can add lines meanwhile; the last line with the head
			// wins.
			for (String line : out.toArray(new String[0])) {
				last[0] = line.startsWith(head) ? line : last[0];
			}
			return last[0] != null && !last[0].endsWith("(no reply yet)");
		});
		// Null when no reply line appeared within the wait.
		return last[0] == null ? null : last[0].substring(head.length());
	}

	/** Sends a method call on a channel; returns the reply line, which is also printed when it comes later. */
	public String call(String channel, String method, Object arguments) {
		String[] answer = {null};
		String head = channel + " " + method + " -> ";
		MethodCodec codec = codecOf(channel);
		// The reply can arrive during dispatch, during settle, or later from another thread; in
		// the last case it is only appended to out.
		messenger.dispatch(channel, codec.encodeMethodCall(new MethodCall(method, arguments)), reply -> {
			answer[0] = head + envelope(codec, reply);
			out.add(answer[0]);
		});
		settle();
		// A late reply leaves both this marker line and, once it comes, the real line in out.
		if (answer[0] == null) {
			out.add(head + "(no reply yet)");
			return head + "(no reply yet)";
		}
		return answer[0];
	}

	/** What the app sends to the Dart side: events of a listened channel, else calls and messages, which no Dart handler answers. */
	void fromApp(String channel, ByteBuffer message, BinaryMessenger.BinaryReply callback) {
		MethodCodec codec = codecOf(channel);
		if (listening.contains(channel)) {
			// A null message marks the end of the stream; the success prefix is dropped, but an
			// error envelope keeps its error wording.
			out.add("event " + channel + " " + (message == null ? "endOfStream" : envelope(codec, message).replaceFirst("^success ", "")));
		} else {
			try {
				// Decoding a duplicate leaves the original buffer's position intact for the
				// fallback decode below.
				MethodCall call = codec.decodeMethodCall(message.duplicate());
				out.add("invoke " + channel + " " + call.method + " " + show(call.arguments));
			} catch (RuntimeException notACall) {
				out.add("message " + channel + " " + show(StandardMessageCodec.INSTANCE.decodeMessage(message)));
			}
		}
		if (callback != null) {
			// Answering null completes the app's pending send.
			callback.reply(null);
		}
	}

	MethodCodec codecOf(String channel) {
		BinaryMessenger.BinaryMessageHandler handler = messenger.handlers.get(channel);
		if (handler instanceof MethodChannel.IncomingHandler) {
			return ((MethodChannel.IncomingHandler) handler).codec;
		} else if (handler instanceof EventChannel.IncomingHandler) {
			return ((EventChannel.IncomingHandler) handler).codec;
		}
		// Channels without a registered handler, such as ones the app only sends on, fall back to
		// the standard method codec.
		return StandardMethodCodec.INSTANCE;
	}

	/** Runs the main looper and starts what the app started, as Android would. */
	public void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started;
		while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
			out.add("started " + name(started.intent));
			// A non-negative request code means a result is expected, so the intent waits in
			// forResult; a plain start of another app activity is built and set up, while the main
			// activity or an outside intent is only logged.
			if (started.requestCode >= 0) {
				forResult.put(started.requestCode, started.intent);
			} else if (started.intent.getComponent() != null && !(activity.getClass().getName()).equals(started.intent.getComponent().getClassName())) {
				// another activity of the app starts as Android would start it
				try {
					Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// bindService intents show up among the started ones; they are skipped here, matched
			// by the very same Intent object.
			if (Binding.bound.remove(intent)) {
				continue;
			}
			out.add("started " + name(intent));
			try {
				Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
				// computeIfAbsent builds and creates each class once; later starts reuse that
				// instance and only call onStartCommand, always with startId 1.
				Service service = services.computeIfAbsent(type, t -> Robolectric.buildService(type, null).create().get());
				service.onStartCommand(intent, 0, 1);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			// Idling after each start lets the service's posted work run before the next service
			// starts.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// a service the app stops is destroyed
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
			out.add("stopped " + intent.getComponent().getClassName());
			try {
				// Stopping a service that was never started is logged but destroys nothing.
				Service service = services.remove(Class.forName(intent.getComponent().getClassName()));
				if (service != null) {
					service.onDestroy();
				}
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** What a started intent names: its action, else its class. */
	static String name(Intent intent) {
		// Null when the intent has neither an action nor a component.
		return intent.getAction() == null && intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
	}

	/** Robolectric lists the intent of a bindService with the started ones too: the intents the app binds are kept aside. */
	@Implements(className = "android.app.ContextImpl")
	public static class Binding extends ShadowContextImpl {
		/**
		 * An identity set: the same Intent object passed to bindService is the one later found
		 * among the started services.
		 */
		static final Set<Intent> bound = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

		@Implementation
		@Override
		protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
			bound.add(intent);
			return super.bindService(intent, connection, flags);
		}
	}

	/** "@file PATH TEXT" writes a file of the app's data directory; "@file PATH" shows it. */
	public static String file(String[] parts) throws Exception {
		java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getDataDir(), parts[1]);
		// A TEXT part writes the file, creating parent directories; either way the current
		// content, or "absent", is returned.
		if (parts.length > 2) {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), parts[2]);
		}
		return "file " + parts[1] + " -> " + (file.exists() ? Files.readString(file.toPath()) : "absent");
	}

	/**
	 * The WebView engine's part: "@web URL [redirect|error]" is a main-frame navigation of the page the app shows
	 * (a link, a server's redirect, or a link whose load fails): the app's client may keep it, else it loads (or its
	 * error reaches the client); "@web" shows the page.
	 */
	String web(String[] parts) {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// Only a showing dialog is searched, and its WebView is found depth-first.
		WebView view = dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView());
		if (view == null || parts.length == 1) {
			return "web -> " + (view == null ? "none" : view.getUrl());
		}
		Uri url = Uri.parse(parts[1]);
		boolean redirect = parts.length > 2 && parts[2].equals("redirect");
		WebResourceRequest request = new WebResourceRequest() {
			public Uri getUrl() { return url; }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return redirect; }
			// A link carries a user gesture and a redirect does not, so the client can tell them
			// apart.
			public boolean hasGesture() { return !redirect; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return Map.of(); }
		};
		// If the client keeps the navigation, nothing loads.
		if (shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request)) {
			return "web " + parts[1] + " -> kept by the app";
		}
		view.loadUrl(parts[1]);
		// With "error", a refused connection is delivered to the client after loadUrl instead of
		// the success callbacks.
		if (parts.length > 2 && parts[2].equals("error")) {
			shadowOf(view).getWebViewClient().onReceivedError(view, request, new WebResourceError() {
				public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
				public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
			});
			return "web " + parts[1] + " -> failed to load";
		}
		shadowOf(view).performSuccessfulPageLoadClientCallbacks();
		return "web " + parts[1] + " -> loaded";
	}

	public static WebView find(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		// Depth-first in child order; the first WebView found is returned, or null when there is
		// none.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A reply or event envelope as a line: "success VALUE", "error CODE MESSAGE" or "notImplemented". */
	static String envelope(MethodCodec codec, ByteBuffer envelope) {
		if (envelope == null) {
			// A null reply envelope is how Flutter marks a call that no handler took.
			return "notImplemented";
		}
		try {
			return "success " + show(codec.decodeEnvelope(envelope));
		} catch (FlutterException e) {
			// Error details are left out of the line; only the code and the message are shown.
			return "error " + e.code + " " + e.getMessage();
		}
	}

	static Object parse(Object json) throws Exception {
		if (json instanceof JSONObject) {
			JSONObject object = (JSONObject) json;
			// A single-key {"$bytes": BASE64} object becomes a byte array, the inverse of what
			// show prints.
			if (object.length() == 1 && object.has("$bytes")) {
				return Base64.decode(object.getString("$bytes"), Base64.DEFAULT);
			}
			Map<String, Object> map = new LinkedHashMap<>();
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, parse(object.get(key)));
			}
			return map;
		} else if (json instanceof JSONArray) {
			List<Object> list = new ArrayList<>();
			for (int i = 0; i < ((JSONArray) json).length(); i++) {
				list.add(parse(((JSONArray) json).get(i)));
			}
			return list;
		}
		// JSONObject.NULL becomes null; other scalars stay as org.json parsed them.
		return json == JSONObject.NULL ? null : json;
	}

	static String show(Object value) {
		if (value instanceof byte[]) {
			// NO_WRAP keeps the Base64 text on one line.
			return "{\"$bytes\":\"" + Base64.encodeToString((byte[]) value, Base64.NO_WRAP) + "\"}";
		} else if (value instanceof Map || value instanceof List) {
			return JSONObject.wrap(value).toString();
		}
		// Strings are JSON-quoted, so newlines stay escaped and each output entry stays on one
		// line; null prints as null.
		return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
	}
}
