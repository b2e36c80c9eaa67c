/*
 * Persists the always-on profile as the JSON file ultra-always-on.json inside a given directory
 * and reads it back into a StoreCallback. load parses and validates the file and returns null on
 * any missing required field or exception, while writeFile serialises a StoreCallback through a
 * temporary file. withFileLock serialises callers within the process through the shared static
 * lock and across processes through a FileLock on ultra-always-on.lock. store and saveProfile hand
 * their actions to withFileLock, and ProfileWriter, used by saveProfile, calls load and writeFile
 * from inside that lock, so neither of those two takes a lock itself.
 */
package app.ultra;

import app.audio.StoreCallback;
import app.net.ByteCodec;
import app.net.RefreshContextFactory;
import app.runner.Closeables;
import app.vpn2.DeferredAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.functions.Function0;
import java.util.Arrays;
import kotlin.text.Regex;

public abstract class AlwaysOnStore {
    public static final ReentrantLock lock = new ReentrantLock();

    /**
     * Returns null when the file is absent, not valid JSON, or lacks profile, trust_roots, a
     * 32-byte seed or the facts object; the catch-all also turns a failed requirement or an
     * unparseable expires_at into null.
     */
    public static StoreCallback load(File storeDir) {
        try {
            File file = new File(storeDir, "ultra-always-on.json");
            if (file.isFile()) {
                long size = file.length();
                // Only sizes from 1 through 17,000,000 bytes are read, so a zero-length file and
                // an oversized one both fall through to null without parsing.
                if (1 <= size && size < 17000001) {
                    JSONObject root = new JSONObject(app.io.FileIo.readText(file, kotlin.text.Charsets.UTF_8));
                    String profile = root.optString("profile", "");
                    String trustRoots = root.optString("trust_roots", "");
                    String seedText = root.optString("seed", "");
                    byte[] seed = ByteCodec.decode(seedText);
                    JSONObject factsJson = root.optJSONObject("facts");
                    if (!(profile.length() == 0)) {
                        if (!(trustRoots.length() == 0) && seed != null && seed.length == 32 && factsJson != null) {
                            // device_id, public_key and host are mandatory: getString throws on a
                            // missing key and the length checks throw on an empty value, and both
                            // end in the catch that returns null.
                            String deviceId = factsJson.getString("device_id");
                            if (deviceId.length() <= 0) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            String publicKey = factsJson.getString("public_key");
                            if (publicKey.length() <= 0) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            // A missing or empty tunnel_ipv6 falls back to the fixed default
                            // address instead of failing the load.
                            String tunnelIpv6 = factsJson.optString("tunnel_ipv6", "");
                            if (tunnelIpv6.length() == 0) {
                                tunnelIpv6 = "fd20:203::2";
                            }
                            String host = factsJson.getString("host");
                            if (host.length() <= 0) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            // writeFile stores Instant.toString, whose trailing-Z form
                            // OffsetDateTime.parse accepts, so a round trip keeps the same
                            // instant.
                            Instant instant = OffsetDateTime.parse(factsJson.getString("expires_at")).toInstant();
                            UltraProfileFacts ultraProfileFacts = new UltraProfileFacts(deviceId, publicKey, tunnelIpv6, host, instant);
                            ArrayList excludedApps = new ArrayList();
                            JSONArray excludedArray = root.optJSONArray("excluded_apps");
                            if (excludedArray != null) {
                                int excludedCount = excludedArray.length();
                                for (int i = 0; i < excludedCount; i++) {
                                    // Empty entries, and missing ones that optString turns into
                                    // the empty default, are dropped; order and duplicates are
                                    // otherwise kept.
                                    String packageName = excludedArray.optString(i, "");
                                    if (packageName.length() <= 0) {
                                        packageName = null;
                                    }
                                    if (packageName != null) {
                                        excludedApps.add(packageName);
                                    }
                                }
                            }
                            JSONObject refreshJson = root.optJSONObject("refresh_context");
                            UltraRefreshContext ultraRefreshContext = null;
                            // refresh_context is optional; without it the StoreCallback carries a
                            // null refresh context.
                            if (refreshJson != null) {
                                ArrayList apiBases = new ArrayList();
                                JSONArray apiBasesArray = refreshJson.optJSONArray("api_bases");
                                if (apiBasesArray != null) {
                                    int baseCount = apiBasesArray.length();
                                    for (int j = 0; j < baseCount; j++) {
                                        String apiBase = apiBasesArray.optString(j, "");
                                        if (apiBase.length() <= 0) {
                                            apiBase = null;
                                        }
                                        if (apiBase != null) {
                                            apiBases.add(apiBase);
                                        }
                                    }
                                }
                                Regex accountIdPattern = UltraRefreshContext.SERVICE_ID_PATTERN;
                                // Empty service_id and client_version are turned into null before
                                // RefreshContextFactory.create, so an absent key and an empty
                                // value reach it the same way.
                                String serviceId = refreshJson.optString("service_id", "");
                                if (serviceId.length() == 0) {
                                    serviceId = null;
                                }
                                String clientVersion = refreshJson.optString("client_version", "");
                                if (clientVersion.length() == 0) {
                                    clientVersion = null;
                                }
                                ultraRefreshContext = RefreshContextFactory.create(serviceId, apiBases, clientVersion);
                            }
                            // These fields default to empty strings or false, so a file lacking
                            // them still loads.
                            String ultraFeatures = root.optString("ultra_features", "");
                            boolean forceUltra1 = root.optBoolean("force_ultra1", false);
                            String appRoutes = root.optString("app_routes", "");
                            String profileType = root.optString("profile_type", "");
                            // On success the seed array is handed to StoreCallback without
                            // zeroing, so the caller owns clearing it; ProfileWriter does so in
                            // its finally block.
                            return new StoreCallback(profile, trustRoots, seed, ultraFeatures, forceUltra1, excludedApps, appRoutes, ultraRefreshContext, ultraProfileFacts, profileType);
                        }
                    }
                    // On the incomplete-field path the decoded seed is zeroed before
                    // returning null.
                    if (seed != null) {
                        Arrays.fill(seed, (byte) 0);
                    }
                }
            }
        } catch (Exception unused) {
        }
        // Shared exit for every failure path, including exceptions swallowed by the catch above.
        return null;
    }

    // Runs the action while holding both the in-process lock and the store's file lock, waiting up to three seconds for them.
    public static Object withFileLock(File file, Function0 action) {
        try {
            // The directory is created first so the lock file can be opened inside it.
            if (!file.exists()) {
                file.mkdirs();
            }
            // One deadline covers both waits: time spent on the in-process lock is taken off the
            // budget left for the file lock.
            long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(3000L);
            // If another thread keeps the lock for the whole three seconds, the action never runs
            // and the caller gets null.
            if (!lock.tryLock(3000L, TimeUnit.MILLISECONDS)) {
                return null;
            }
            try {
                RandomAccessFile randomAccessFile = new RandomAccessFile(new File(file, "ultra-always-on.lock"), "rw");
                FileLock fileLock = null;
                boolean timedOut = false;
                Object result = null;
                try {
                    // Polls every 20 ms; tryLock returns null while another process holds the
                    // lock, and an OverlappingFileLockException, thrown when this JVM already
                    // holds an overlapping lock on the file, is treated as busy too.
                    while (fileLock == null) {
                        try {
                            fileLock = randomAccessFile.getChannel().tryLock();
                        } catch (OverlappingFileLockException unused) {
                        }
                        if (fileLock == null) {
                            // Past the deadline the action is skipped and result stays null, the
                            // same value an action returning null would give.
                            if (System.nanoTime() > deadline) {
                                timedOut = true;
                                break;
                            }
                            Thread.sleep(20L);
                        }
                    }
                    if (!timedOut) {
                        try {
                            result = action.invoke();
                        } catch (Throwable th) {
                            // The file lock is released before the action's error propagates;
                            // failures to release are ignored on both paths.
                            try {
                                fileLock.release();
                            } catch (Exception unused) {
                            }
                            throw th;
                        }
                        try {
                            fileLock.release();
                        } catch (Exception unused) {
                        }
                    }
                } catch (Throwable th) {
                    // The RandomAccessFile is closed on the throwing path too, before the
                    // throwable is rethrown.
                    Closeables.close(randomAccessFile, th);
                    throw th;
                }
                Closeables.close(randomAccessFile, null);
                return result;
            } catch (IOException unused) {
                // An IOException opening the lock file yields null; the finally still releases the
                // in-process lock.
                return null;
            } finally {
                // Runs only after a successful tryLock, because the failed-tryLock path returned
                // before this try, so each lock is matched by exactly one unlock.
                lock.unlock();
            }
        } catch (InterruptedException e) {
            // Interruption while waiting is rethrown unchecked through sneakyThrow, without
            // wrapping.
            throw sneakyThrow(e);
        }
    }

    public static void store(File file, StoreCallback state) {
        // The Boolean from withFileLock is discarded, so callers learn nothing about a lock
        // timeout or a failed write.
        Boolean bool = (Boolean) withFileLock(file, new DeferredAction(file, 2, state));
    }

    /**
     * Requires a 32-byte seed and a non-empty profile and trust roots; a violation, like any JSON
     * or I/O error before the final permission step, returns false.
     */
    public static boolean writeFile(File file, StoreCallback state) {
        byte[] seed = (byte[]) state.seed;
        String trustRoots = (String) state.trustRoots;
        String profile = (String) state.profile;
        UltraProfileFacts facts = (UltraProfileFacts) state.facts;
        File jsonFile;
        try {
            if (seed.length != 32 || profile.length() <= 0 || trustRoots.length() <= 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            // Each facts field is written under the same key that load reads back.
            JSONObject factsJson = new JSONObject().put("device_id", facts.deviceId).put("public_key", facts.publicKey).put("tunnel_ipv6", facts.tunnelIPv6).put("host", facts.host).put("expires_at", facts.expiresAt.toString());
            // schema_version 1 is written, but load does not read it.
            JSONObject root = new JSONObject().put("schema_version", 1).put("profile", profile).put("trust_roots", trustRoots).put("seed", ByteCodec.encode(seed)).put("ultra_features", (String) state.ultraFeatures).put("force_ultra1", state.forceUltra).put("excluded_apps", new JSONArray((List) state.excludedApps)).put("app_routes", (String) state.appRoutes).put("profile_type", (String) state.profileType).put("facts", factsJson);
            UltraRefreshContext ultraRefreshContext = (UltraRefreshContext) state.refreshContext;
            if (ultraRefreshContext != null) {
                // client_version is added only when non-null, matching load, which maps a missing
                // key to null.
                JSONObject refreshJson = new JSONObject().put("service_id", ultraRefreshContext.serviceId).put("api_bases", new JSONArray(ultraRefreshContext.apiBases));
                String clientVersion = ultraRefreshContext.clientVersion;
                if (clientVersion != null) {
                    refreshJson.put("client_version", clientVersion);
                }
                root.put("refresh_context", refreshJson);
            }
            String json = root.toString();
            // UTF-8 bytes are written, matching the UTF-8 decoding in load.
            byte[] bytes = json.getBytes(kotlin.text.Charsets.UTF_8);
            jsonFile = new File(file, "ultra-always-on.json");
            File tmpFile = new File(file, "ultra-always-on.json.tmp");
            // Write to a temporary file first, then move it over the store file.
            FileOutputStream tmpStream = new FileOutputStream(tmpFile);
            try {
                tmpStream.write(bytes);
            } catch (Throwable th) {
                Closeables.close(tmpStream, th);
                throw th;
            }
            Closeables.close(tmpStream, null);
            try {
                // Narrows access to the owner: read and write are first cleared for everyone, then
                // granted back to the owner alone; failures here are ignored.
                tmpFile.setReadable(false, false);
                tmpFile.setReadable(true, true);
                tmpFile.setWritable(false, false);
                tmpFile.setWritable(true, true);
            } catch (Exception unused) {
            }
            // If the rename fails, the same bytes are written directly to the store file and the
            // temp file is then deleted.
            if (!tmpFile.renameTo(jsonFile)) {
                FileOutputStream jsonStream = new FileOutputStream(jsonFile);
                try {
                    jsonStream.write(bytes);
                } catch (Throwable th) {
                    Closeables.close(jsonStream, th);
                    throw th;
                }
                Closeables.close(jsonStream, null);
                tmpFile.delete();
            }
        } catch (Exception unused) {
            return false;
        }
        try {
            // Permissions are narrowed again on the final file, because the fallback write above
            // may have created it rather than the rename.
            jsonFile.setReadable(false, false);
            jsonFile.setReadable(true, true);
            jsonFile.setWritable(false, false);
            jsonFile.setWritable(true, true);
        } catch (Exception unused) {
        }
        return true;
    }

    public static void saveProfile(File file, String profile, String trustRoots, String featureGrant, UltraProfileFacts facts, UltraRefreshContext refreshContext, boolean forceUltra) {
        // ProfileWriter changes an existing store only when the stored device id and public key
        // match; its Boolean result is discarded here.
        Boolean bool = (Boolean) withFileLock(file, new ProfileWriter(file, profile, trustRoots, featureGrant, facts, refreshContext, forceUltra));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
