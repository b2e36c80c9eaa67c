// Stand-in for emoji2's DefaultEmojiCompatConfig (renamed): finds the system's emoji font provider, or null when there is none.
package app.net;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.provider.FontRequest;

import fontload.FontMetadata;
import fontload.FontWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FontFetcher {
    public static FontMetadata fetch(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (ResolveInfo info : packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider == null || provider.applicationInfo == null || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            // Unlike emoji2, which looks only at the first system provider and gives null when
            // that provider's package can't be found, this stub goes on to the next system
            // provider.
            try {
                List<byte[]> certificates = new ArrayList<>();
                for (Signature signature : packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures) {
                    certificates.add(signature.toByteArray());
                }
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(certificates));
                return new FontMetadata(new FontWorker(context, request));
            } catch (PackageManager.NameNotFoundException e) {
                // The provider went away; try the next one.
            }
        }
        return null;
    }
}
