// Stand-in for Play services' GooglePlayServicesUpdatedReceiver (renamed): once the services package is added, it
// runs its callback and unregisters from the context it was registered with.
package app.channel.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.callbacks.CallbackTask;

public final class CallbackReceiver extends BroadcastReceiver {
    public final CallbackTask callback;
    public Context context;

    public CallbackReceiver(CallbackTask callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context received, Intent intent) {
        Uri data = intent.getData();
        if (data != null && "com.google.android.gms".equals(data.getSchemeSpecificPart())) {
            callback.run();
            synchronized (this) {
                if (context != null) {
                    context.unregisterReceiver(this);
                }
                context = null;
            }
        }
    }
}
