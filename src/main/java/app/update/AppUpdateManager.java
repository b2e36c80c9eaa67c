/*
 * Gives callers three update actions: launching the update screen from an IntentConfig, requesting
 * update info as a Task through an UpdateService connection, and adding install-state listeners.
 * An info request fails at once when there is no connection. Otherwise the work is posted to the
 * connection and the returned task waits on a completion source. Listeners go into the shared
 * InstallReceiverRegistry.
 */
package app.update;

import com.google.android.gms.tasks.Tasks;

import com.google.android.gms.tasks.Task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class AppUpdateManager {
    public final UpdateService updateService;
    public final InstallReceiverRegistry registry;
    public final Context context;

    public AppUpdateManager(
            UpdateService service,
            InstallReceiverRegistry registry,
            Context context) {
        new Handler(Looper.getMainLooper());
        updateService = service;
        this.registry = registry;
        this.context = context;
    }

    /**
     * Returns quietly when activity or config is null, or when config has no pending intent for
     * the request's mode.
     */
    public static void startUpdateFlow(final IntentConfig config,
            final Activity activity, final UpdateRequest request) {
        try {
            if (activity == null || config == null) {
                return;
            }
            if (config.getPendingIntent(request) == null) {
                return;
            }
            // Setting intentStarted before the launch makes later calls with the same config skip
            // it. 1276 is the request code the activity later receives with the result.
            if (!config.intentStarted) {
                config.intentStarted = true;
                activity.startIntentSenderForResult(
                        config.getPendingIntent(request).getIntentSender(),
                        1276,
                        null,
                        0,
                        0,
                        0,
                        null);

            }
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any failure without wrapping it, including checked ones from
            // the launch.
            throw sneakyThrow(throwable);
        }
    }

    public final Task requestUpdateInfo() {
        final String packageName = this.context.getPackageName();
        UpdateService updateSvc = this.updateService;
        U3.n_2 connection = updateSvc.connection;
        final int avail = -9;
        // Without a connection, -9 is logged (only when PlayCore error logging is on) and returned
        // inside a failed task.
        if (connection == null) {
            final Object[] errorArgs = new Object[] { avail };
            J2.a_2 logger = UpdateService.logger;
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", J2.a_2.d(logger.b, "onError(%d)", errorArgs));
            }
            return Tasks.forException(new InstallException(avail));
        } else {
            final Object[] args = new Object[] { packageName };
            UpdateService.logger.c("requestUpdateInfo(%s)", args);
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            // The request task is wrapped in a second task for the connection and posted through
            // connection.a(). The returned task finishes only when something completes
            // taskCompletionSource.
            ServiceTask requestTask = new ServiceTask(updateSvc, taskCompletionSource, packageName, taskCompletionSource);
            ServiceTask wrappedTask = new ServiceTask(connection, taskCompletionSource, taskCompletionSource, requestTask, 2);
            connection.a().post(wrappedTask);
            return taskCompletionSource.task;
        }
    }

    public final synchronized void registerListener(InstallStateUpdatedListener listener) {
        InstallReceiverRegistry registry = this.registry;
        synchronized (registry) {
            registry.logger.c("registerListener");
            // The set ignores a listener added twice. updateRegistration then registers the
            // receiver if this is the first listener.
            registry.listeners.add(listener);
            registry.updateRegistration();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
