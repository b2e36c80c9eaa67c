/*
 * Answers two Flutter method-channel calls. getLaunchableApps builds a list of maps with
 * packageName, label and isSystemApp in three passes that share one set of seen packages: apps
 * with launcher activities, one fixed package added even when it is not installed, and, if asked,
 * every installed app. getAppIcon moves its work to a new thread running AppIconTask. Any other
 * method gets notImplemented.
 */
package app.update;


import app.runner.RangesKt;

import io.flutter.plugin.common.MethodChannel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCall;

public final class LaunchableAppsPlugin implements MethodChannel.MethodCallHandler {
    public final Context context;

    public LaunchableAppsPlugin(Context context) {
        this.context = context;
    }

    /**
     * True only for a preinstalled app that has not been updated: FLAG_SYSTEM must be set and
     * FLAG_UPDATED_SYSTEM_APP clear. An updated system app has both flags and counts as false, and
     * null also gives false.
     */
    public static boolean isSystemApp(ApplicationInfo applicationInfo) {
        if (applicationInfo == null)
            return false;
        int flags = applicationInfo.flags;
        return ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) && ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(call, "call");
        String method = call.method;
        if (Intrinsics.areEqual(method, "getLaunchableApps")) {
            // An absent argument means false. A value that is not a Boolean fails the cast.
            Boolean includeSystemArg = (Boolean) call.argument("includeSystemApps");
            boolean includeSystem = includeSystemArg != null ? includeSystemArg : false;

            Context context = this.context;
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // MAIN with LAUNCHER matches the activities an app shows in the home launcher.
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");

            List<ResolveInfo> resolveInfoList;
            int sdkInt = Build.VERSION.SDK_INT;
            // From API 33 the flags come from Q0.c_2.c(), while older versions pass 0 to the int
            // overload.
            if (sdkInt >= 33) {
                resolveInfoList = packageManager.queryIntentActivities(intent, Q0.c_2.c());
                Intrinsics.checkNotNull(resolveInfoList);
            } else {
                int legacyFlags = 0;
                resolveInfoList = packageManager.queryIntentActivities(intent, legacyFlags);
                Intrinsics.checkNotNull(resolveInfoList);
            }

            // This insertion-ordered set is shared by all three passes, so each package appears
            // once. An app with several launcher activities keeps the first activity's label.
            Set<String> seenPackages = new LinkedHashSet<>();
            List<Map<String, Object>> apps = new ArrayList<>();

            for (ResolveInfo resolveInfo : resolveInfoList) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo == null)
                    continue;
                String pkg = activityInfo.packageName;
                // add returns false for a package already listed, which skips the repeat.
                if (pkg == null || !seenPackages.add(pkg))
                    continue;

                String label = null;
                // If loadLabel fails or gives a blank label, the label falls back to the package
                // name, so it is never null.
                try {
                    CharSequence labelSeq = resolveInfo.loadLabel(packageManager);
                    if (labelSeq != null) {
                        String labelStr = labelSeq.toString();
                        if (labelStr != null && !StringsKt.isBlank(labelStr)) {
                            label = labelStr;
                        }
                    }
                } catch (Exception e) {
                    // label stays null
                }
                if (label == null) {
                    label = pkg;
                }

                ActivityInfo ai = resolveInfo.activityInfo;
                ApplicationInfo appInfo = ai != null ? ai.applicationInfo : null;
                boolean isSystem = isSystemApp(appInfo);
                Map<String, Object> entry = MapsKt.mutableMapOf(new Pair[] {
                        new Pair("packageName", pkg),
                        new Pair("label", label),
                        new Pair("isSystemApp", Boolean.valueOf(isSystem)) });
                apps.add(entry);
            }

            String aaPkg = "com.google.android.projection.gearhead";
            // This entry is added only if the launcher pass did not list the package. When the
            // package is not installed, the lookup throws, the catch keeps isSystem false, and the
            // entry is still added with the fixed fallback label.
            if (seenPackages.add(aaPkg)) {
                boolean isSystem = false;
                String aaLabel = null;
                try {
                    ApplicationInfo aaInfo;
                    int sdkis = Build.VERSION.SDK_INT;
                    if (sdkis >= 33) {
                        aaInfo = Q0.c_2.a(packageManager, aaPkg, Q0.c_2.b());
                    } else {
                        int legacyFlags2 = 0;
                        aaInfo = packageManager.getApplicationInfo(aaPkg, legacyFlags2);
                    }
                    Intrinsics.checkNotNull(aaInfo);
                    isSystem = isSystemApp(aaInfo);
                    CharSequence labelSeq = packageManager.getApplicationLabel(aaInfo);
                    if (labelSeq != null) {
                        String str = labelSeq.toString();
                        if (str != null && !StringsKt.isBlank(str)) {
                            aaLabel = str;
                        }
                    }
                } catch (Exception e) {
                    // label stays null
                }
                if (aaLabel == null) {
                    aaLabel = "Android Auto";
                }
                Map<String, Object> aaEntry = MapsKt.mutableMapOf(new Pair[] {
                        new Pair("packageName", aaPkg),
                        new Pair("label", aaLabel),
                        new Pair("isSystemApp", Boolean.valueOf(isSystem)) });
                apps.add(aaEntry);
            }

            // Only this pass skips this app's own package and blank names, so the launcher pass
            // may still have included this app.
            if (includeSystem) {
                List installedAppsTmp;
                List installedInfoList;
                try {
                    int sdkInternal = Build.VERSION.SDK_INT;
                    if (sdkInternal >= 33) {
                        installedInfoList = packageManager.getInstalledApplications(Q0.c_2.b());
                    } else {
                        int legacyFlags3 = 0;
                        installedInfoList = packageManager.getInstalledApplications(legacyFlags3);
                    }
                    Intrinsics.checkNotNull(installedInfoList);
                    installedAppsTmp = installedInfoList;
                } catch (Exception e) {
                    installedAppsTmp = CollectionsKt.emptyList();
                }
                List<ApplicationInfo> installedApps = installedAppsTmp;
                for (ApplicationInfo appInfo : installedApps) {
                    String pkg = appInfo.packageName;
                    if (pkg == null || StringsKt.isBlank(pkg) || pkg.equals(packageName) || !seenPackages.add(pkg))
                        continue;
                    String label = null;
                    try {
                        CharSequence labelSeq = packageManager.getApplicationLabel(appInfo);
                        if (labelSeq != null) {
                            String labelStr = labelSeq.toString();
                            if (labelStr != null && !StringsKt.isBlank(labelStr)) {
                                label = labelStr;
                            }
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                    if (label == null) {
                        label = pkg;
                    }
                    Map<String, Object> entry = MapsKt.mutableMapOf(new Pair[] {
                            new Pair("packageName", pkg),
                            new Pair("label", label),
                            new Pair("isSystemApp", Boolean.valueOf(isSystemApp(appInfo))) });
                    apps.add(entry);
                }
            }

            // Entries arrive in pass order: launcher apps, then the fixed package, then other
            // installed apps.
            result.success(apps);
        } else if (Intrinsics.areEqual(method, "getAppIcon")) {
            String packageName3 = (String) call.argument("packageName");
            Integer sizeArg = (Integer) call.argument("size");
            // Size defaults to 96 when missing and goes through coerceIn with 24 and 256 before
            // use.
            int size = RangesKt.coerceIn(sizeArg != null ? sizeArg.intValue() : 96, 24, 256);
            // The icon work runs off the calling thread. AppIconTask receives the result object,
            // so onMethodCall returns without replying itself.
            Thread thread = new Thread(new AppIconTask(packageName3, this, size, result, 1));
            thread.start();
        } else {
            result.notImplemented();
        }
    }
}
