// Stand-in for the ixrenix VPN library's VPN-consent screen: asks Android's consent when it is missing.
package com.torlanex.ixrenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class VpnPrepareActivity extends Activity {
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent consent = android.net.VpnService.prepare(this);
        if (consent == null) {
            finish();
        } else {
            startActivityForResult(consent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
    }

    public static final class Companion {
        /** Throws when the consent is missing, after showing the consent screen for the next try. */
        public void start(Context context) {
            if (android.net.VpnService.prepare(context) != null) {
                context.startActivity(new Intent(context, VpnPrepareActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                throw new VpnNotPreparedException();
            }
        }
    }
}
