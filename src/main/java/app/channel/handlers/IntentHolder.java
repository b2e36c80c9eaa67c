package app.channel.handlers;

import android.content.Intent;

/**
 * Pairs an intent with a fresh event source for that intent.
 */
public final class IntentHolder {
   public final S3.i events;
   public final Intent intent;

   public IntentHolder(Intent intent) {
      this.intent = intent;
      this.events = new S3.i();
   }
}
