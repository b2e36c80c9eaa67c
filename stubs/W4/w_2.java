// Stand-in for FCM's RemoteMessage (renamed): the message's fields as a bundle.
package W4;

import android.os.Bundle;

public final class w_2 {
    public final Bundle bundle;

    public w_2(Bundle bundle) {
        this.bundle = bundle;
    }
}
