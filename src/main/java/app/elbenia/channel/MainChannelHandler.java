/*
 * Answers Flutter method-channel calls for a MainActivity, with the constructor's index choosing
 * one of four call sets: opening system VPN or notification settings, saving a byte artifact
 * through the system document picker, reporting how the app was installed, and driving
 * HysteriaVpnService. An export or a VPN-permission request cannot finish inside the call. In
 * those cases the handler parks the Result and its data in fields of the activity and starts an
 * activity for result with request code 7021 or 7301. The code that receives those request codes
 * must answer the parked Result and clear those fields.
 */
package app.elbenia.channel;

import android.content.Intent;
import android.content.pm.InstallSourceInfo;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.util.Log;

import app.elbenia.MainActivity;
import app.elbenia.hysteria.HysteriaVpnService;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import app.ultra.PackageFilter;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCall;

public final class MainChannelHandler implements MethodChannel.MethodCallHandler {
	// Selects which method channel this handler serves.
	public final int mode;
	/**
	 * The handler keeps no state of its own. Any pending export or VPN request lives in fields of
	 * this activity, so every handler bound to the same activity sees the same pending state.
	 */
	public final MainActivity activity;

	@Override
	public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
		// 0 is the settings channel, 1 is artifact export, 2 is install source, and any other
		// value is the Hysteria VPN channel.
		switch (this.mode) {
		case 0: {
			Intrinsics.checkNotNullParameter(call, "call");
			MainActivity activity = this.activity;
			activity.getClass();
			String method = call.method;
			if (Intrinsics.areEqual(method, "openVpnSettings")) {
				try {
					Intent intent = new Intent("android.settings.VPN_SETTINGS");
					// The flag lets startActivity launch the settings screen as a task of its own.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
					Boolean success = true;
					// True means only that the settings screen was launched, not that the user
					// changed anything.
					result.success(success);
					return;
				} catch (Exception exception) {
					String message = exception.getMessage();
					// The error is sent, for example, when no activity handles the settings
					// action. The message may be null.
					result.error("VPN_SETTINGS_UNAVAILABLE", message, null);
					return;
				}
			}
			if (Intrinsics.areEqual(method, "openNotificationSettings")) {
				try {
					Intent settingsIntent;
					// Android 8.0 and later have a per-app notification settings screen keyed by
					// the package extra. Older versions fall back to the app's details page.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						settingsIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").
								putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
					} else {
						settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(
								Uri.fromParts("package", activity.getPackageName(), null));
					}
					Intrinsics.checkNotNull(settingsIntent);
					activity.startActivity(settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					Boolean success = true;
					result.success(success);
					return;
				} catch (Exception exception) {
					String message = exception.getMessage();
					result.error("NOTIFICATION_SETTINGS_UNAVAILABLE", message, null);
					return;
				}
			}
			// Any other method name, including a null one, ends here.
			result.notImplemented();
			return;
		}
		case 1: {
			Intrinsics.checkNotNullParameter(call, "call");
			MainActivity activity = this.activity;
			activity.getClass();
			if (!Intrinsics.areEqual(call.method, "saveArtifact")) {
				result.notImplemented();
				return;
			}
			// One export at a time: the activity has one slot for the parked Result and one for
			// the data.
			if (activity.pendingExportResult != null) {
				result.error("EXPORT_IN_PROGRESS", "Another artifact export is active", null);
				return;
			}
			String fileName = (String) call.argument("fileName");
			String mimeType = (String) call.argument("mediaType");
			byte[] bytes = (byte[]) call.argument("bytes");
			boolean validType = false;
			boolean validName;
			if (fileName != null) {
				// The accepted length is 1 to 120 characters inclusive.
				if (1 <= fileName.length() && fileName.length() < 121) {
					// The first character may not be a dot or a space, and no slash or other path
					// character is allowed anywhere. Combined with the end checks, "report.txt"
					// passes, while ".env", "a." and "a " fail.
					Pattern safeFileName = Pattern.compile("^[A-Za-z0-9_-][A-Za-z0-9._ -]*$");
					Intrinsics.checkNotNullExpressionValue(safeFileName, "compile(...)");
					if (safeFileName.matcher(fileName).matches() && !StringsKt.endsWith(fileName, ".", false) && !StringsKt.endsWith(fileName, " ", false)) {
						validName = true;
					} else {
						validName = false;
					}
				} else {
					validName = false;
				}
			} else {
				validName = false;
			}
			if (mimeType != null) {
				// A lowercase type/subtype pair is required. "application/pdf" passes, while
				// "Text/plain" and "text" fail.
				Pattern mimePattern = Pattern.compile("^[a-z0-9][a-z0-9!#$&^_.+-]*/[a-z0-9][a-z0-9!#$&^_.+-]*$");
				Intrinsics.checkNotNullExpressionValue(mimePattern, "compile(...)");
				if (mimePattern.matcher(mimeType).matches()) {
					validType = true;
				}
			}
			// Content must be non-empty and at most 10485760 bytes (10 MiB). Any failed check
			// falls through to INVALID_ARTIFACT.
			if (validName && validType && bytes != null && bytes.length != 0 && bytes.length <= 10485760) {
				// The Result is parked before the picker starts so that the picker's outcome can
				// answer it later.
				activity.pendingExportResult = result;
				// The stored data is a new array, so later writes to the argument array do not
				// change what gets saved.
				byte[] copyOf = Arrays.copyOf(bytes, bytes.length);
				Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
				activity.pendingExportData = copyOf;
				Intent pickerIntent = new Intent("android.intent.action.CREATE_DOCUMENT");
				pickerIntent.addCategory("android.intent.category.OPENABLE");
				pickerIntent.setType(mimeType);
				pickerIntent.putExtra("android.intent.extra.TITLE", fileName);
				try {
					activity.startActivityForResult(pickerIntent, 7021);
					return;
				} catch (Exception exception) {
					// If the picker cannot start, the pending slots are cleared and the copy is
					// zero-filled. Without this, every later export would get EXPORT_IN_PROGRESS.
					activity.pendingExportResult = null;
					byte[] pendingData = activity.pendingExportData;
					if (pendingData != null) {
						Arrays.fill(pendingData, (byte) 0);
					}
					activity.pendingExportData = null;
					result.error("EXPORT_UNAVAILABLE", "System document picker is unavailable", null);
					return;
				}
			}
			// Name, type and content problems all share this one error, without saying which check
			// failed.
			result.error("INVALID_ARTIFACT", "Artifact metadata or content is invalid", null);
			return;
		}
		case 2: {
			Intrinsics.checkNotNullParameter(call, "call");
			MainActivity activity = this.activity;
			if (!Intrinsics.areEqual(call.method, "current")) {
				result.notImplemented();
				return;
			}
			// If the lookup throws, installer stays null and the reply becomes "unknown".
			String installer = null;
			try {
				// Android 11 and later use getInstallSourceInfo. Older versions use
				// getInstallerPackageName.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					InstallSourceInfo sourceInfo = activity.getPackageManager().
							getInstallSourceInfo(activity.getPackageName());
					installer = sourceInfo.getInstallingPackageName();
				} else {
					installer = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
				}
			} catch (Exception exception) {
			}
			// "com.android.vending" maps to "play", and a null or blank installer maps to
			// "unknown". Any other installer package, for example a different store, is reported
			// as "sideload".
			String source = "sideload";
			if (Intrinsics.areEqual(installer, "com.android.vending")) {
				source = "play";
			} else if (installer == null || StringsKt.isBlank(installer)) {
				source = "unknown";
			}
			result.success(source);
			return;
		}
		default: {
			Intrinsics.checkNotNullParameter(call, "call");
			MainActivity activity = this.activity;
			activity.getClass();
			String method = call.method;
			if (method != null) {
				switch (method) {
				case "status":
					Pair[] pairs = new Pair[3];
					// The reply keys are filled from activity fields: isRunning from pendingFlag,
					// lastStatus from lastStatus, and isBlocked from receiverRegistered.
					pairs[0] = new Pair("isRunning", activity.pendingFlag);
					pairs[1] = new Pair("lastStatus", activity.lastStatus);
					pairs[2] = new Pair("isBlocked", activity.receiverRegistered);
					Map statusMap = MapsKt.mutableMapOf(pairs);
					result.success(statusMap);
					return;
				case "disconnect":
					// Disconnect is only requested by sending the action to the service. The reply
					// is true once startService returns, whatever the service then does.
					Intent disconnectIntent = new Intent(activity, HysteriaVpnService.class);
					disconnectIntent.setAction("app.elbenia.hysteria.DISCONNECT");
					activity.startService(disconnectIntent);
					Boolean disconnected = true;
					result.success(disconnected);
					return;
				case "forgetRestore":
					boolean forgotten = true;
					try {
						Intent forgetIntent = new Intent(activity, HysteriaVpnService.class);
						forgetIntent.setAction("app.elbenia.hysteria.FORGET_RESTORE");
						activity.startService(forgetIntent);
					} catch (Exception exception) {
						// Only the exception's class name is logged, and the call is answered
						// false instead of failing.
						Log.w("MainActivity", "hysteria forgetRestore: " + exception.getClass().getSimpleName());
						forgotten = false;
					}
					Boolean forgetResult = forgotten;
					result.success(forgetResult);
					return;
				case "connect":
					String clientYaml = (String) call.argument("clientYaml");
					String profileName = (String) call.argument("session");
					if (profileName == null) {
						// Without a session argument, the profile name falls back to this fixed
						// label.
						profileName = "Meduza (Hysteria)";
					}
					Boolean blocked = (Boolean) call.argument("killSwitchEnabled");
					// A missing killSwitchEnabled means the kill switch is off.
					boolean killSwitch = blocked != null ? blocked : false;
					List<String> defaultExclusions = PackageFilter.excludedPackages;
					List<String> excludedApps = (List) call.argument("excluded_apps");
					String packageName = activity.getPackageName();
					Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
					// The requested exclusions pass through PackageFilter together with this app's
					// own package name, and the result is what gets used for this connect.
					List<String> resultExclusions = PackageFilter.sanitizePackages(packageName, excludedApps);
					// A null or blank clientYaml gets INVALID_CONFIG, before any permission prompt
					// is shown.
					if (clientYaml != null && !StringsKt.isBlank(clientYaml)) {
						// prepare returns an Intent when the user still has to grant VPN consent,
						// and null when consent already exists.
						Intent permissionIntent = VpnService.prepare(activity);
						if (permissionIntent != null) {
							// A connect still waiting on the consent screen is answered false, as a
							// refused consent is: this connect takes its place.
							if (activity.pendingVpnResult != null) {
								activity.pendingVpnResult.success(false);
							}
							// VPN permission is still needed; connect once the user answers.
							activity.pendingVpnConnection = new Triple(clientYaml, profileName, killSwitch);
							activity.pendingExcludedApps = resultExclusions;
							activity.pendingVpnResult = result;
							activity.startActivityForResult(permissionIntent, 7301);
							return;
						}
						// Consent already exists, so the service starts at once and the call is
						// answered true.
						activity.startHysteriaVpn(clientYaml, profileName, killSwitch, resultExclusions);
						Boolean connected = true;
						result.success(connected);
						return;
					}
					result.error("INVALID_CONFIG", "clientYaml is required", null);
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
	 * The index becomes mode and selects the call set for the handler's lifetime.
	 */
	public MainChannelHandler(MainActivity mainActivity, int index) {
		this.mode = index;
		this.activity = mainActivity;
	}
}
