// Stand-in for the measurement service binder interface (renamed); app.analytics.EventHandler implements it.
package app.analytics;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
