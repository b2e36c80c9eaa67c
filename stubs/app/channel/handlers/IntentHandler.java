// Stand-in for firebase-messaging's EnhancedIntentService: handles the intents the messaging service gets. A received
// message is kept in the local inbox; a new token is stored in the "com.google.firebase.messaging" preferences.
package app.channel.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class IntentHandler {
    public final Context context;
    public final List<W4.w_2> inbox = new ArrayList<>();

    public IntentHandler(Context context) {
        this.context = context;
    }

    public void handle(Intent intent) {
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            synchronized (inbox) {
                inbox.add(new W4.w_2(extras == null ? new Bundle() : extras));
            }
        } else if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            context.getSharedPreferences("com.google.firebase.messaging", 0).edit().putString("token", intent.getStringExtra("token")).apply();
        }
    }
}
