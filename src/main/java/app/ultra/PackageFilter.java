/*
 * Validates and filters package-name lists. filterPackages merges two built-in package names into
 * a requested list unless the first is excluded, then keeps only names the supplied lookup
 * accepts. parseKeySet reads the top-level keys of a JSON object, and sanitizePackages trims,
 * validates, deduplicates and caps a raw list.
 */
package app.ultra;

import android.content.pm.PackageManager;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class PackageFilter {
    public static final List excludedPackages = CollectionsKt.listOf(new String[]{"com.google.android.projection.gearhead", "com.google.android.gms.car"});
    public static final Regex packageNamePattern = new Regex("^[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+$");

    /**
     * installedPackages is called only for its failure: a name is kept when the call returns and
     * dropped when it throws NameNotFoundException, while any other exception propagates.
     */
    public static ArrayList filterPackages(List requested, Set excludedApps, Function1 installedPackages) {
        // Only the first built-in name gates the merge: if it is in excludedApps nothing is added
        // and requested stays as given, duplicates included.
        if (!excludedApps.contains("com.google.android.projection.gearhead")) {
            // LinkedHashSet keeps the requested order and drops duplicates; e.g. requested [a.b,
            // a.b] with nothing excluded becomes [a.b] followed by the two built-in names.
            AbstractCollection linkedHashSet = new LinkedHashSet(requested);
            for (String packageName : (List<String>) excludedPackages) {
                if (!excludedApps.contains(packageName)) {
                    linkedHashSet.add(packageName);
                }
            }
            requested = CollectionsKt.toList(linkedHashSet);
        }
        ArrayList installed = new ArrayList();
        for (String packageName : (List<String>) requested) {
            try {
                // The lookup can throw NameNotFoundException without declaring it.
                if (false) {
                    throw (PackageManager.NameNotFoundException) null;
                }
                installedPackages.invoke(packageName);
                installed.add(packageName);
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        return installed;
    }

    /**
     * Returns the top-level keys of a JSON object, skipping keys that come out empty. Null,
     * unparseable or blank input gives the fallback set.
     */
    public static Set parseKeySet(String extras) {
        // The fallback is an empty immutable set, shared by the early return and the parse-failure
        // path.
        Set set = SetsKt.emptySet();
        if (extras == null || StringsKt.isBlank(extras)) {
            return set;
        }
        try {
            JSONObject json = new JSONObject(extras);
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String rawKey = keys.next();
                // Trimmed keys are stored, so " a " and "a" collapse into one entry.
                String key = StringsKt.trim(rawKey).toString();
                if (key.length() > 0) {
                    linkedHashSet.add(key);
                }
            }
            return linkedHashSet;
        } catch (Exception unused) {
            return set;
        }
    }

    /**
     * Null input gives an empty list; non-string items are skipped, and each kept value is
     * trimmed, at most 255 characters, not ownPackage and a dotted name, in first-seen order.
     */
    public static List sanitizePackages(String ownPackage, List values) {
        if (values == null) {
            return CollectionsKt.emptyList();
        }
        AbstractCollection linkedHashSet = new LinkedHashSet();
        for (Object item : values) {
            // Stops once 256 distinct names are kept; duplicates and rejected items do not count
            // toward the cap.
            if (linkedHashSet.size() == 256) {
                break;
            }
            String value = item instanceof String ? (String) item : null;
            if (value != null) {
                String trimmed = StringsKt.trim(value).toString();
                if (trimmed == null || trimmed.length() > 255 || trimmed.equals(ownPackage) || !packageNamePattern.matches(trimmed)) {
                    continue;
                }
                linkedHashSet.add(trimmed);
            }
        }
        return CollectionsKt.toList(linkedHashSet);
    }
}
