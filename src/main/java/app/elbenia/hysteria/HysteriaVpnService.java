package app.elbenia.hysteria;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.elbenia.dispatch.DispatchRunnable;
import app.ultra.PackageFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Hysteria VPN service that MainChannelHandler mode 3 starts and stops. Connect establishes
 * the TUN, runs hysteria_core with the client YAML and hands the TUN to tun2socks, which sends its
 * traffic through the core's local SOCKS5 listener. Both programs are found in the app's native
 * library directory. The last connection is kept so that a start by the system (always-on, or a
 * restart) restores it, until FORGET_RESTORE. Each change of state is broadcast as STATUS, which
 * MainActivity keeps for the channel's "status" call.
 */
public class HysteriaVpnService extends VpnService {
	private static final String TAG = "HysteriaVpnService";
	public static final String ACTION_CONNECT = "app.elbenia.hysteria.CONNECT";
	public static final String ACTION_DISCONNECT = "app.elbenia.hysteria.DISCONNECT";
	public static final String ACTION_FORGET_RESTORE = "app.elbenia.hysteria.FORGET_RESTORE";
	public static final String ACTION_STATUS = "app.elbenia.hysteria.STATUS";
	private static final String CHANNEL_ID = "hysteria_vpn";
	private static final int NOTIFICATION_ID = 7301;
	// tun2socks takes the descriptor from the ancillary data of a write that carries this byte.
	public static final byte[] FD_TRANSFER_PAYLOAD = {1};
	private static final Pattern SOCKS5_LISTEN = Pattern.compile("(?m)^socks5:[ \\t]*\\r?\\n[ \\t]+listen:[ \\t]*\"?([^\"\\s]+)");

	// Set while hysteria_core runs; an exit while it is set and the service is not stopping is unexpected.
	public static volatile boolean isRunning;
	public volatile boolean stopping;
	public volatile boolean killSwitchEnabled;
	public ParcelFileDescriptor tunInterface;
	private volatile boolean blocked;
	private String session;
	private Process core;
	private Process tun2socks;
	private Thread coreWatcher;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent != null ? intent.getAction() : null;
		SharedPreferences saved = getSharedPreferences("hysteria_restore", MODE_PRIVATE);
		if (ACTION_DISCONNECT.equals(action)) {
			tearDown();
			stopSelf();
			return START_NOT_STICKY;
		}
		if (ACTION_FORGET_RESTORE.equals(action)) {
			saved.edit().clear().apply();
			if (tunInterface == null) {
				stopSelf();
			}
			return START_NOT_STICKY;
		}
		if (ACTION_CONNECT.equals(action)) {
			List<String> excluded = intent.getStringArrayListExtra("excluded_apps");
			saved.edit().putString("clientYaml", intent.getStringExtra("clientYaml"))
					.putString("session", intent.getStringExtra("session"))
					.putBoolean("killSwitchEnabled", intent.getBooleanExtra("killSwitchEnabled", false))
					.putStringSet("excluded_apps", new HashSet<>(excluded != null ? excluded : Collections.emptyList()))
					.apply();
		}
		// Any other start (the system's always-on start, or a restart) restores the saved connection.
		String yaml = saved.getString("clientYaml", null);
		if (yaml == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		connect(yaml, saved.getString("session", "Hysteria"), saved.getBoolean("killSwitchEnabled", false),
				new ArrayList<>(saved.getStringSet("excluded_apps", Collections.emptySet())));
		return START_STICKY;
	}

	private void connect(String yaml, String sessionName, boolean killSwitch, List<String> excludedApps) {
		if (tunInterface != null || isRunning) {
			tearDown();
		}
		stopping = false;
		blocked = false;
		session = sessionName;
		killSwitchEnabled = killSwitch;
		startForeground(NOTIFICATION_ID, notification("connecting"));
		report("connecting");
		Builder builder = new Builder().setSession(sessionName).setMtu(1500)
				.addAddress("172.19.0.1", 30).addAddress("fdfe:dcba:9876::1", 126)
				.addRoute("0.0.0.0", 0).addRoute("::", 0).addDnsServer("1.1.1.1");
		// The app itself stays outside, so hysteria_core's own traffic to the server bypasses the TUN.
		List<String> outside = new ArrayList<>();
		outside.add(getPackageName());
		outside.addAll(excludedApps);
		PackageFilter.filterPackages(outside, Collections.emptySet(), name -> {
			try {
				return builder.addDisallowedApplication((String) name);
			} catch (PackageManager.NameNotFoundException notInstalled) {
				return null;
			}
		});
		try {
			tunInterface = builder.establish();
		} catch (RuntimeException e) {
			Log.e(TAG, "TUN setup failed", e);
		}
		if (tunInterface == null) {
			// establish gives null when the VPN consent is gone.
			tearDown();
			report("error: the VPN could not be established");
			stopSelf();
			return;
		}
		// The socket path stays short: a Unix socket path holds at most 107 characters.
		File config = new File(getFilesDir(), "hysteria.yaml");
		new Thread(new DispatchRunnable(this, config, yaml, 12), "hysteria-start").start();
	}

	/**
	 * Writes the client YAML (with a local SOCKS5 listener for tun2socks, unless it names one),
	 * runs hysteria_core with it, watches its output and exit, then runs tun2socks and hands it the TUN.
	 */
	public synchronized void startCore(File config, String yaml) {
		if (stopping) {
			return;
		}
		try {
			Matcher listen = SOCKS5_LISTEN.matcher(yaml);
			String proxy;
			if (listen.find()) {
				proxy = listen.group(1);
			} else {
				try (ServerSocket free = new ServerSocket(0)) {
					proxy = "127.0.0.1:" + free.getLocalPort();
				}
				yaml = yaml + (yaml.endsWith("\n") ? "" : "\n") + "socks5:\n  listen: " + proxy + "\n";
			}
			File dir = config.getParentFile();
			try (Writer out = new FileWriter(config)) {
				out.write(yaml);
			}
			String bin = getApplicationInfo().nativeLibraryDir;
			core = new ProcessBuilder(new File(bin, "hysteria_core").getPath(), "client", "-c", config.getPath())
					.redirectErrorStream(true).start();
			isRunning = true;
			BufferedReader output = new BufferedReader(new InputStreamReader(core.getInputStream()));
			coreWatcher = new Thread(new DispatchRunnable(output, core, this, 11), "hysteria_core");
			coreWatcher.start();
			String socketPath = new File(dir, "tun2socks.sock").getPath();
			tun2socks = new ProcessBuilder(new File(bin, "tun2socks").getPath(), "--sock-path", socketPath,
					"--proxy", "socks5://" + proxy).redirectErrorStream(true)
					.redirectOutput(new File(dir, "tun2socks.log")).start();
			new Thread(new DispatchRunnable(this, socketPath, tunInterface.getFileDescriptor(), 13), "tun2socks-fd").start();
			report("connected");
		} catch (IOException e) {
			Log.e(TAG, "hysteria_core start failed", e);
			tearDown();
			report("error: " + e.getMessage());
			stopSelf();
		}
	}

	/**
	 * hysteria_core is gone: tun2socks stops too, and the TUN stays up with nothing behind it,
	 * so no traffic leaves outside the tunnel until the user disconnects.
	 */
	public synchronized void engageKillSwitch(String reason) {
		Log.w(TAG, "kill switch engaged: " + reason);
		isRunning = false;
		blocked = true;
		if (tun2socks != null) {
			tun2socks.destroy();
			tun2socks = null;
		}
		core = null;
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification("blocked: " + reason));
		report(reason);
	}

	/** Stops both programs and closes the TUN; the caller stops the service. */
	public void tearDown() {
		Thread watcher;
		synchronized (this) {
			stopping = true;
			isRunning = false;
			blocked = false;
			if (core != null) {
				core.destroy();
				core = null;
			}
			if (tun2socks != null) {
				tun2socks.destroy();
				tun2socks = null;
			}
			if (tunInterface != null) {
				try {
					tunInterface.close();
				} catch (IOException ignored) {
				}
				tunInterface = null;
			}
			watcher = coreWatcher;
			coreWatcher = null;
		}
		// The old core's watcher finishes before a new connection can set isRunning again.
		if (watcher != null && watcher != Thread.currentThread()) {
			try {
				watcher.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		stopForeground(true);
		report("disconnected");
	}

	private Notification notification(String status) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "Hysteria VPN", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		return builder.setSmallIcon(android.R.drawable.ic_lock_lock).setContentTitle(session)
				.setContentText(status).setOngoing(true).build();
	}

	private void report(String status) {
		sendBroadcast(new Intent(ACTION_STATUS).setPackage(getPackageName()).putExtra("isRunning", isRunning)
				.putExtra("lastStatus", status).putExtra("isBlocked", blocked));
	}

	@Override
	public void onRevoke() {
		tearDown();
		super.onRevoke();
	}

	@Override
	public void onDestroy() {
		if (tunInterface != null) {
			tearDown();
		}
		super.onDestroy();
	}
}
