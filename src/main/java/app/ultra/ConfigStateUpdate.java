package app.ultra;

import app.net.InputValidators;
import app.net.SettingsParser;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0 replaces the stored configuration; kind 1 clears state for an owner epoch and nonce. Both
 * return whether anything was saved.
 */
public final class ConfigStateUpdate implements Function2 {
    public final Function0 callback;
    public final String commandNonce;
    public final String ownerEpoch;
    public final Object state;
    public final int kind;

    public ConfigStateUpdate(NoticeStateStore noticeStateStore, String str, String str2, BlockNoticeConfiguration blockNoticeConfiguration, NotificationCanceller notificationCanceller) {
        this.kind = 0;
        this.ownerEpoch = str;
        this.commandNonce = str2;
        this.state = blockNoticeConfiguration;
        this.callback = notificationCanceller;
    }

    @Override
    public Object invoke(Object state, Object save) {
        try {
            switch (this.kind) {
                case 0: {
                    JSONObject state2 = (JSONObject) state;
                    Function1 save2 = (Function1) save;
                    Intrinsics.checkNotNullParameter(state2, "state");
                    Intrinsics.checkNotNullParameter(save2, "save");
                    boolean matchesConfiguration = NoticeStateStore.matchesConfiguration(state2, this.ownerEpoch, this.commandNonce);
                    boolean result = false;
                    if (!matchesConfiguration) {
                        return false;
                    }
                    BlockNoticeConfiguration parseSettings = SettingsParser.parseSettings(state2.optJSONObject("configuration"));
                    if (parseSettings == null) {
                        return false;
                    }
                    BlockNoticeConfiguration config = (BlockNoticeConfiguration) this.state;
                    // Only a configuration that matches the stored one replaces it. If the new one
                    // is disabled or not authorized, shown notices are cancelled after saving.
                    if (!parseSettings.matches(config)) {
                        return false;
                    }
                    state2.put("configuration", config.toJson());
                    save2.invoke(state2);
                    if (!config.enabled || !config.permission.equals("authorized")) {
                        ((NotificationCanceller) this.callback).invoke();
                    }
                    result = true;
                    return result;
                }
                default: {
                    JSONObject state3 = (JSONObject) state;
                    Intrinsics.checkNotNullParameter(state3, "state");
                    Intrinsics.checkNotNullParameter((Function1) save, "save");
                    String epoch = this.ownerEpoch;
                    // The epoch must be 64 hex characters and the nonce 32 before anything is
                    // touched.
                    if (InputValidators.isHexOfLength(64, epoch)) {
                        String str = this.commandNonce;
                        if (InputValidators.isHexOfLength(32, str)) {
                            NoticeStateStore noticeStateStore = (NoticeStateStore) this.state;
                            noticeStateStore.getClass();
                            boolean matchesConfiguration3 = NoticeStateStore.matchesConfiguration(state3, epoch, str);
                            BlockNoticeConfiguration parseSettings3 = SettingsParser.parseSettings(state3.optJSONObject("pending"));
                            // A pending configuration counts only when both its owner epoch and
                            // nonce match.
                            boolean z = parseSettings3 != null && parseSettings3.ownerEpoch.equals(epoch) && parseSettings3.commandNonce.equals(str);
                            if (matchesConfiguration3 || z) {
                                if (z) {
                                    state3.remove("pending");
                                }
                                // A matching active configuration also drops the snapshot and
                                // issued notices. A pending-only match keeps them and skips the
                                // callback.
                                if (matchesConfiguration3) {
                                    state3.remove("configuration");
                                    state3.remove("snapshot");
                                    state3.remove("issued");
                                }
                                ((Function1) save).invoke(state3);
                                // The callback runs only after the cleared state is saved.
                                if (matchesConfiguration3) {
                                    this.callback.invoke();
                                }
                                return true;
                            }
                        }
                    }
                    return false;
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public ConfigStateUpdate(String str, String str2, NoticeStateStore noticeStateStore, Function0 actionTask) {
        this.kind = 1;
        this.ownerEpoch = str;
        this.commandNonce = str2;
        this.state = noticeStateStore;
        this.callback = actionTask;
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
