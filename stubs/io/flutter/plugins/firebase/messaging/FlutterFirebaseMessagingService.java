// Stand-in for FlutterFire's messaging service (firebase-messaging's FirebaseMessagingService as FlutterFire extends
// it): each intent runs the messaging intent work (DispatchRunnable kind 7 with IntentHandler) on the service's own
// thread, then the service stops; a message or a new token goes to the plugin's live data (messaging.f_2), which
// EventForwarder sends to the Dart side.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.channel.handlers.IntentHandler;
import app.elbenia.dispatch.DispatchRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FlutterFirebaseMessagingService extends Service {
    final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentHandler handler = new IntentHandler(this) {
            @Override
            public void onMessageReceived(W4.w_2 message) {
                messaging.f_2.messages.postValue(message);
            }

            @Override
            public void onNewToken(String token) {
                messaging.f_2.tokens.postValue(token);
            }
        };
        executor.execute(() -> {
            try {
                new DispatchRunnable(handler, intent, new completion.StoreCallback(), 7).run();
            } finally {
                stopSelfResult(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields null here, whereas FirebaseMessagingService returns its own binder.
        return null;
    }
}
