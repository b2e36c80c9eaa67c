/*
 * Answers the Flutter channel's "open" call by launching an http or https URL outside the app and
 * replying true or false; every other method gets notImplemented. Candidate browser packages come
 * from resolving a VIEW intent for the fixed baseUri. The default handler comes first, and this
 * app and the "android" package are excluded. Each candidate is tried in turn with the real URL.
 * If none starts, an app-browser selector intent is the last attempt.
 */
package app.elbenia.channel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.elbenia.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Обрабатывает вызов "open": открывает http(s)-ссылку во внешнем браузере.
 * Сначала пробует браузеры, найденные по пробному URL, затем приложение-браузер по умолчанию.
 */
public final class UrlOpenHandler implements MethodChannel.MethodCallHandler {

    public final MainActivity activity;

    /**
     * Used only as a probe to find packages that handle web links; the user's URL is never
     * resolved against it.
     */
    public static final Uri baseUri = Uri.parse("https://example.com/");

    public UrlOpenHandler(MainActivity activity) { this.activity = activity; }

        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result methodResult) {
            if (Intrinsics.areEqual(call.method, "open")) {
                String url = (String) call.argument("url");
                boolean ok = false;
                // A null or blank url, or a scheme other than http or https after lowercasing,
                // gets a reply of false without launching anything.
                if (url != null && !StringsKt.isBlank(url)) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    if (scheme != null) {
                        // Lowercased with Locale.ROOT, so HTTPS and Https match whatever the
                        // device locale is.
                        scheme = scheme.toLowerCase(Locale.ROOT);
                    }
                    if (!Intrinsics.areEqual(scheme, "https") && !Intrinsics.areEqual(scheme, "http")) {
                        ok = false;
                    } else {
                        MainActivity a = activity;
                        PackageManager pm = a.getPackageManager();
                        String selfPkg = a.getPackageName();
                        Intent probe = new Intent("android.intent.action.VIEW", baseUri)
                                .addCategory("android.intent.category.BROWSABLE");
                        // LinkedHashSet keeps insertion order and drops duplicates, so the default
                        // browser is tried first and only once, even when queryIntentActivities
                        // lists it again.
                        AbstractCollection<String> candidates = new LinkedHashSet<>();
                        try {
                            // 65536 is MATCH_DEFAULT_ONLY; when no default is set, the platform
                            // resolver in package "android" can come back, which is why that
                            // package is skipped.
                            ResolveInfo defaultResolved = pm.resolveActivity(probe, 65536);
                            if (defaultResolved != null) {
                                ActivityInfo ai = defaultResolved.activityInfo;
                                if (ai != null) {
                                    String defaultPkg = ai.packageName;
                                    if (defaultPkg != null && !defaultPkg.equals(selfPkg) && !defaultPkg.equals("android")) {
                                        candidates.add(defaultPkg);
                                    }
                                }
                            }
                        } catch (Exception ignored) {}
                        try {
                            // 131072 is MATCH_ALL, listing every handler rather than only the
                            // defaults.
                            Iterator iterator = pm.queryIntentActivities(probe, 131072).iterator();
                            while (iterator.hasNext()) {
                                ResolveInfo candidate = (ResolveInfo) iterator.next();
                                ActivityInfo ai = candidate.activityInfo;
                                if (ai != null) {
                                    String candidatePkg = ai.packageName;
                                    if (candidatePkg != null && !candidatePkg.equals(selfPkg) && !candidatePkg.equals("android")) {
                                        candidates.add(candidatePkg);
                                    }
                                }
                            }
                        } catch (Exception ignored) {}
                        Iterator iterator = new ArrayList<>(candidates).iterator();
                        // The loop sets ok to true after the first successful startActivity. A
                        // failing package continues to the next one. When candidates run out, the
                        // selector fallback either succeeds and sets ok, or breaks out and leaves
                        // ok false.
                        begin:
                        while (true) {
                            if (iterator.hasNext()) {
                                String pkg = (String) iterator.next();
                                // setPackage pins this attempt to one browser, so a failure here
                                // cannot fall through to another app.
                                Intent startIntent = new Intent("android.intent.action.VIEW", uri)
                                        .addCategory("android.intent.category.BROWSABLE")
                                        .setPackage(pkg)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    a.startActivity(startIntent);
                                } catch (ActivityNotFoundException | SecurityException ignored) {
                                    // этот браузер не запустился — пробуем следующий
                                    continue;
                                }
                            } else {
                                try {
                                    Intent startIntent = new Intent("android.intent.action.VIEW", uri)
                                            .addCategory("android.intent.category.BROWSABLE")
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // With the selector, the system picks an app that declares
                                    // MAIN with APP_BROWSER and delivers the VIEW intent for the
                                    // URL to it.
                                    startIntent.setSelector(Intent.makeMainSelectorActivity("android.intent.action.MAIN", "android.intent.category.APP_BROWSER"));
                                    a.startActivity(startIntent);
                                } catch (Exception ignored) {
                                    break begin;
                                }
                            }
                            ok = true;
                            break;
                        }
                    }
                }
                // Every path through the open branch replies exactly once.
                methodResult.success(ok);
            } else {
                methodResult.notImplemented();
            }
        }
    }
