// Stand-in for firebase-messaging's FirebaseMessagingService intent work: handles the intents the messaging service
// gets. A received message goes to onMessageReceived; a new token is stored in the "com.google.firebase.messaging"
// preferences and goes to onNewToken. The app's messaging service overrides the two.
package app.channel.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentHandler {
    public final Context context;

    public IntentHandler(Context context) {
        this.context = context;
    }

    public void handle(Intent intent) {
        // This stub sends every RECEIVE intent to onMessageReceived, while firebase-messaging
        // drops repeated message ids and routes deleted_messages and send errors to other
        // callbacks.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new W4.w_2(extras == null ? new Bundle() : extras));
        } else if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            String token = intent.getStringExtra("token");
            context.getSharedPreferences("com.google.firebase.messaging", 0).edit().putString("token", token).commit();
            onNewToken(token);
        }
    }

    public void onMessageReceived(W4.w_2 message) {
    }

    public void onNewToken(String token) {
    }
}
