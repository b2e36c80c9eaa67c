package app.elbenia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import app.channel.handlers.CallbackDispatcher;
import app.elbenia.channel.ChannelServiceFactory;
import app.elbenia.channel.MainChannelHandler;
import app.elbenia.channel.ReferrerHoldHandler;
import app.elbenia.channel.WebViewController;
import app.elbenia.channel.UrlOpenHandler;
import app.elbenia.hysteria.HysteriaVpnService;
import app.elbenia.nopay.StartRequest;
import app.elbenia.nopay.TrialChannelHandler;
import app.ultra.VpnMethodHandler;
import app.update.InAppUpdatePlugin;
import app.update.LaunchableAppsPlugin;
import app.wireguard.NetworkState;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import androidx.core.content.ContextCompat;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ixrenix.bridge.IxreNixBridge;
import kotlin.Pair;
import kotlin.Triple;
import java.util.Arrays;
import io.flutter.plugin.common.MethodCall;

/**
 * The app's start: registers every handler on its channel and answers the screens that handlers
 * start for a result (7021 the export picker, 7301 the Hysteria VPN consent, 10014 the AmneziaWG
 * VPN consent, 8231 the Ultra VPN consent, 8232 the trial's VPN consent).
 */
public class MainActivity extends FlutterActivity {

	// The export that waits on the document picker.
	public MethodChannel.Result pendingExportResult;
	public byte[] pendingExportData;

	// Hysteria state reported by the "status" call.
	public boolean pendingFlag;
	public Object lastStatus;
	public boolean receiverRegistered;

	// The Hysteria connection that waits on the VPN consent.
	public Triple pendingVpnConnection;
	public List<String> pendingExcludedApps;
	public MethodChannel.Result pendingVpnResult;

	// The AmneziaWG plugin; its VPN consent answers on 10014.
	public NetworkState wireguard;

	// The Ultra channel's handler; its connect waits on the VPN consent 8231.
	public VpnMethodHandler ultra;
	// The OpenVPN plugin (its VPN consent answers on 24) and the in-app update plugin (its update screen on 1276).
	public c6.a_2 openVpn;
	public InAppUpdatePlugin appUpdate;
	// The trial channel's handler (also its event stream); its startTrial waits on the VPN consent 8232.
	public TrialChannelHandler trial;

	@Override
	public void configureFlutterEngine(FlutterEngine flutterEngine) {
		BinaryMessenger messenger = flutterEngine.getDartExecutor();
		new MethodChannel(messenger, "elbenia/settings").setMethodCallHandler(new MainChannelHandler(this, 0));
		new MethodChannel(messenger, "elbenia/export").setMethodCallHandler(new MainChannelHandler(this, 1));
		new MethodChannel(messenger, "elbenia/install_source").setMethodCallHandler(new MainChannelHandler(this, 2));
		new MethodChannel(messenger, "elbenia/hysteria").setMethodCallHandler(new MainChannelHandler(this, 3));
		// HysteriaVpnService broadcasts each change of its state; "status" reports the last one.
		pendingFlag = HysteriaVpnService.isRunning;
		ContextCompat.registerReceiver(this, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				pendingFlag = intent.getBooleanExtra("isRunning", false);
				lastStatus = intent.getStringExtra("lastStatus");
				receiverRegistered = intent.getBooleanExtra("isBlocked", false);
			}
		}, new IntentFilter(HysteriaVpnService.ACTION_STATUS), ContextCompat.RECEIVER_NOT_EXPORTED);
		new MethodChannel(messenger, "elbenia/url").setMethodCallHandler(new UrlOpenHandler(this));
		wireguard = new NetworkState(this);
		new MethodChannel(messenger, "elbenia/wireguard").setMethodCallHandler(wireguard);
		new EventChannel(messenger, "elbenia/wireguard_status").setStreamHandler(wireguard);
		ultra = (VpnMethodHandler) new ChannelServiceFactory(this, 0).invoke();
		new MethodChannel(messenger, "elbenia/ultra").setMethodCallHandler(ultra);
		new messaging.f_2(new MethodChannel(flutterEngine.getDartExecutor(), "elbenia/messaging"));
		new MethodChannel(messenger, "elbenia/referrer").setMethodCallHandler(new ReferrerHoldHandler(this, 0));
		new MethodChannel(messenger, "elbenia/hold").setMethodCallHandler(new ReferrerHoldHandler(this, 1));
		new MethodChannel(messenger, "elbenia/checkout").setMethodCallHandler(new CallbackDispatcher(18, new WebViewController(this)));
		new MethodChannel(messenger, "elbenia/integrity").setMethodCallHandler((MethodChannel.MethodCallHandler) new ChannelServiceFactory(this, 2).invoke());
		new MethodChannel(messenger, "elbenia/ixrenix").setMethodCallHandler(new IxreNixBridge(getApplicationContext()));
		openVpn = new c6.a_2(this);
		new MethodChannel(messenger, "elbenia/openvpn").setMethodCallHandler(new CallbackDispatcher(17, openVpn));
		new EventChannel(messenger, "elbenia/openvpn_stage").setStreamHandler(openVpn);
		LaunchableAppsPlugin launchableApps = new LaunchableAppsPlugin(getApplicationContext());
		new MethodChannel(messenger, "elbenia/launchable_apps").setMethodCallHandler(launchableApps);
		appUpdate = new InAppUpdatePlugin(this, new A.Z_2(0, launchableApps));
		new MethodChannel(messenger, "elbenia/app_update").setMethodCallHandler(appUpdate);
		new EventChannel(messenger, "elbenia/app_update_status").setStreamHandler(appUpdate);
		trial = (TrialChannelHandler) new ChannelServiceFactory(this, 1).invoke();
		new MethodChannel(messenger, "elbenia/trial").setMethodCallHandler(trial);
		new EventChannel(messenger, "elbenia/trial_events").setStreamHandler(trial);
		new MethodChannel(messenger, "elbenia/xray").setMethodCallHandler(this::measureXrayDelay);
	}

	/**
	 * The Xray delay, on a thread of its own: "measureDelay" {config, target} through a temporary core
	 * started with that config (VpnTask 0), "delay" {host} through the running core's SOCKS port 10807
	 * (DispatchRunnable 2). Each answers the delay in ms, or -1.
	 */
	void measureXrayDelay(io.flutter.plugin.common.MethodCall call, MethodChannel.Result result) {
		Runnable task;
		if ("measureDelay".equals(call.method)) {
			task = new vpn.tasks.VpnTask(this, call.argument("config"), call.argument("target"), result, 0);
		} else if ("delay".equals(call.method)) {
			task = new app.elbenia.dispatch.DispatchRunnable(this, call.argument("host"), result, 2);
		} else {
			result.notImplemented();
			return;
		}
		new Thread(task, "xray-delay").start();
	}

	public void startHysteriaVpn(String clientYaml, String profileName, boolean killSwitch, List<String> excludedApps) {
		Intent intent = new Intent(this, HysteriaVpnService.class).setAction("app.elbenia.hysteria.CONNECT")
				.putExtra("clientYaml", clientYaml)
				.putExtra("session", profileName)
				.putExtra("killSwitchEnabled", killSwitch)
				.putStringArrayListExtra("excluded_apps", new ArrayList<>(excludedApps));
		startService(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 7021) {
			MethodChannel.Result result = pendingExportResult;
			byte[] bytes = pendingExportData;
			pendingExportResult = null;
			pendingExportData = null;
			if (result == null || bytes == null) {
				return;
			}
			Uri uri = data != null ? data.getData() : null;
			try {
				if (resultCode != RESULT_OK || uri == null) {
					result.success(false);
					return;
				}
				try (OutputStream out = getContentResolver().openOutputStream(uri, "wt")) {
					out.write(bytes);
				}
				result.success(true);
			} catch (Exception exception) {
				result.error("EXPORT_FAILED", exception.getMessage(), null);
			} finally {
				Arrays.fill(bytes, (byte) 0);
			}
		} else if (requestCode == 8231) {
			// The connect that asked for consent goes on, or fails as refused; either way it no
			// longer blocks the next connect.
			Pair pending = ultra.pendingConnect;
			Long nativeIntent = ultra.blockNoticeIntent;
			ultra.pendingConnect = null;
			ultra.blockNoticeIntent = null;
			if (pending == null) {
				return;
			}
			if (resultCode == RESULT_OK) {
				ultra.sendVpnCommand((MethodCall) pending.getFirst(), (MethodChannel.Result) pending.getSecond(), nativeIntent);
			} else {
				VpnMethodHandler.lastFailure = "permission";
				((MethodChannel.Result) pending.getSecond()).success(Boolean.FALSE);
			}
		} else if (requestCode == 8232) {
			// The startTrial parked on the consent screen goes on, or is refused; either way the
			// next startTrial is no longer busy.
			kotlin.Pair pending = (kotlin.Pair) trial.pendingPermission.waiting;
			trial.pendingPermission.waiting = null;
			trial.pendingPermission.busy = false;
			trial.sendEvent(kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("type", "permission"), new kotlin.Pair<>("phase", "closed")));
			if (pending == null) {
				return;
			}
			if (resultCode == RESULT_OK) {
				trial.startTunnel((StartRequest) pending.getFirst(), (MethodChannel.Result) pending.getSecond());
			} else {
				((MethodChannel.Result) pending.getSecond()).error("permission_denied", null, null);
			}
		} else if (requestCode == 10014) {
			wireguard.onActivityResult(resultCode);
		} else if (requestCode == 24) {
			openVpn.onActivityResult(requestCode, resultCode);
		} else if (requestCode == 1276) {
			appUpdate.onActivityResult(resultCode);
		} else if (requestCode == 7301) {
			Triple connection = pendingVpnConnection;
			List<String> excludedApps = pendingExcludedApps;
			MethodChannel.Result result = pendingVpnResult;
			pendingVpnConnection = null;
			pendingExcludedApps = null;
			pendingVpnResult = null;
			if (connection == null || result == null) {
				return;
			}
			if (resultCode == RESULT_OK) {
				startHysteriaVpn((String) connection.getFirst(), (String) connection.getSecond(), (Boolean) connection.getThird(), excludedApps);
				result.success(true);
			} else {
				result.success(false);
			}
		}
	}
}
