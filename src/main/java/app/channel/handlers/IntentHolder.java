/*
 * Pairs an Intent with its own TaskCompletionSource, created per holder, so a later task callback
 * can complete it.
 */
package app.channel.handlers;

import android.content.Intent;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentHolder {
   public final TaskCompletionSource events;
   public final Intent intent;

   public IntentHolder(Intent intent) {
      this.intent = intent;
      this.events = new TaskCompletionSource();
   }
}
