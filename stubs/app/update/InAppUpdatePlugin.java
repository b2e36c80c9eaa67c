// Stand-in for the in_app_update Flutter plugin (not in the tree; MainActivity registers it): it builds Play Core's
// AppUpdateManager through RegistryFactory, answers checkForUpdate from requestUpdateInfo, starts the immediate or
// flexible update flow (answered when request code 1276 comes back) and sends each install status as an event.
package app.update;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;
import java.util.Map;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InAppUpdatePlugin implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler, InstallStateUpdatedListener {
    public final Activity activity;
    public final AppUpdateManager manager;
    public IntentConfig info;
    public MethodChannel.Result pendingFlow;
    public EventChannel.EventSink sink;

    public InAppUpdatePlugin(Activity activity, A.Z_2 module) {
        this.activity = activity;
        manager = new AppUpdateManager((UpdateService) new RegistryFactory(module, 1).a(),
                (InstallReceiverRegistry) new RegistryFactory(module, 0).a(), activity);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "checkForUpdate": {
                tasks.PendingTask task = (tasks.PendingTask) manager.requestUpdateInfo();
                task.addSuccessListener(activity.getMainExecutor(), (OnSuccessListener) value -> {
                    info = (IntentConfig) value;
                    // The answer holds only these four keys. The in_app_update plugin's answer
                    // also carries other fields, such as the install status, the package name, the
                    // staleness days and the update priority.
                    Map<String, Object> answer = new LinkedHashMap<>();
                    answer.put("updateAvailability", info.updateType);
                    answer.put("availableVersionCode", info.versionCode);
                    answer.put("immediateAllowed", info.blockingIntent != null);
                    answer.put("flexibleAllowed", info.nonBlockingIntent != null);
                    result.success(answer);
                });
                task.addFailureListener(activity.getMainExecutor(),
                        (OnFailureListener) e -> result.error("TASK_FAILURE", e.getMessage(), null));
                return;
            }
            case "performImmediateUpdate":
            case "startFlexibleUpdate": {
                if (info == null) {
                    result.error("REQUIRE_CHECK_FOR_UPDATE", "Call checkForUpdate first", null);
                    return;
                }
                UpdateRequest request = new UpdateRequest(call.method.equals("performImmediateUpdate") ? 1 : 0);
                boolean allowed = !info.intentStarted && info.getPendingIntent(request) != null;
                AppUpdateManager.startUpdateFlow(info, activity, request);
                if (!allowed) {
                    result.error("UPDATE_NOT_ALLOWED", "No such update flow for this update", null);
                    return;
                }
                pendingFlow = result;
                return;
            }
            default:
                result.notImplemented();
        }
    }

    /** The update screen's answer (request code 1276). */
    public void onActivityResult(int resultCode) {
        MethodChannel.Result result = pendingFlow;
        pendingFlow = null;
        if (result == null) {
            return;
        }
        // Any code other than RESULT_OK is reported here as USER_DENIED_UPDATE. The in_app_update
        // plugin instead reports a failed update flow with its own IN_APP_UPDATE_FAILED error, not
        // as a denial.
        if (resultCode == Activity.RESULT_OK) {
            result.success(null);
        } else {
            result.error("USER_DENIED_UPDATE", String.valueOf(resultCode), null);
        }
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        sink = events;
        manager.registerListener(this);
    }

    @Override
    public void onCancel(Object arguments) {
        sink = null;
    }

    @Override
    public void onStateUpdate(Bundle installState) {
        if (sink != null) {
            sink.success(installState.getInt("install.status"));
        }
    }
}
