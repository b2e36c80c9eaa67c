/*
 * Tracks install-state listeners and ties one broadcast receiver for the install-status action to
 * them, so the receiver is registered only while at least one listener is held.
 */
package app.update;

import K0.o_2;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;
import androidx.core.content.ContextCompat;

public final class InstallReceiverRegistry {
  public final J2.a_2 logger;

  public final IntentFilter intentFilter;

  public final Context appContext;

  public final HashSet listeners;

  public o_2 installReceiver;

  public InstallReceiverRegistry(Context context) {
    final J2.a_2 jTag = new J2.a_2("AppUpdateListenerRegistry", 1);
    final IntentFilter filter2 = new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS");
    this.logger = jTag;
    this.intentFilter = filter2;
    this.listeners = new HashSet();
    installReceiver = null;
    // The application context is kept when available, and the given context is used when it is
    // null.
    final Context applicationContext = context.getApplicationContext();
    this.appContext = applicationContext != null ? applicationContext : context;
  }

  // Registers the install-status receiver while listeners exist and drops it once none remain.
  public final void updateRegistration() {
    HashSet listeners = this.listeners;
    Context context = this.appContext;
    if (!listeners.isEmpty() && this.installReceiver == null) {
      o_2 receiver = new o_2(5, this);
      this.installReceiver = receiver;
      // From API 33 the receiver is registered through ContextCompat with RECEIVER_EXPORTED so
      // broadcasts from other apps reach it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.registerReceiver(context, receiver, this.intentFilter, ContextCompat.RECEIVER_EXPORTED);
      } else {
        context.registerReceiver(receiver, this.intentFilter);
      }
    }
    if (listeners.isEmpty()) {
      o_2 receiver = this.installReceiver;
      if (receiver != null) {
        // Clearing the field lets the next added listener register a new receiver.
        context.unregisterReceiver(receiver);
        this.installReceiver = null;
      }
    }
  }
}
