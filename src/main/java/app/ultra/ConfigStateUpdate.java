/*
 * Each instance is a state transaction run against the notice state JSON with a save function, and
 * kind picks the mode. Kind 0 replaces the stored configuration with an updated one of the same
 * identity. Kind 1 removes the active or pending configuration that carries a given owner epoch
 * and command nonce. Both modes change the JSON in place and hand it to save once before running
 * the callback. They return true when something was written and false otherwise.
 */
package app.ultra;

import app.net.InputValidators;
import app.net.SettingsParser;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConfigStateUpdate implements Function2 {
    public final Function0 callback;
    public final String commandNonce;
    public final String ownerEpoch;
    public final Object state;
    /**
     * Selects the branch in invoke: 0 for the update built by the first constructor, any other
     * value for the removal built by the second.
     */
    public final int kind;

    public ConfigStateUpdate(NoticeStateStore noticeStateStore, String ownerEpoch, String commandNonce, BlockNoticeConfiguration configuration, NotificationCanceller notificationCanceller) {
        this.kind = 0;
        this.ownerEpoch = ownerEpoch;
        this.commandNonce = commandNonce;
        this.state = configuration;
        this.callback = notificationCanceller;
    }

    @Override
    public Object invoke(Object state, Object save) {
        try {
            switch (this.kind) {
                case 0: {
                    JSONObject stateJson = (JSONObject) state;
                    Function1 saveState = (Function1) save;
                    Intrinsics.checkNotNullParameter(stateJson, "state");
                    Intrinsics.checkNotNullParameter(saveState, "save");
                    // A state whose active configuration is not bound to this owner epoch and
                    // nonce is left untouched and unsaved.
                    boolean matchesConfiguration = NoticeStateStore.matchesConfiguration(stateJson, this.ownerEpoch, this.commandNonce);
                    boolean result = false;
                    if (!matchesConfiguration) {
                        return false;
                    }
                    BlockNoticeConfiguration storedConfig = SettingsParser.parseSettings(stateJson.optJSONObject("configuration"));
                    if (storedConfig == null) {
                        return false;
                    }
                    BlockNoticeConfiguration config = (BlockNoticeConfiguration) this.state;
                    // Only a configuration that storedConfig.matches accepts may overwrite the
                    // stored one, so an update for a different identity returns false without
                    // saving.
                    if (!storedConfig.matches(config)) {
                        return false;
                    }
                    stateJson.put("configuration", config.toJson());
                    // Saving comes before the canceller runs, so the new configuration is already
                    // persisted if the canceller throws. A disabled configuration, or any
                    // permission other than "authorized", triggers the canceller.
                    saveState.invoke(stateJson);
                    if (!config.enabled || !config.permission.equals("authorized")) {
                        ((NotificationCanceller) this.callback).invoke();
                    }
                    result = true;
                    return result;
                }
                default: {
                    JSONObject stateJson = (JSONObject) state;
                    Intrinsics.checkNotNullParameter(stateJson, "state");
                    Intrinsics.checkNotNullParameter((Function1) save, "save");
                    String epoch = this.ownerEpoch;
                    // Identifiers that are not 64 and 32 hex characters end in false before the
                    // state is examined.
                    if (InputValidators.isHexOfLength(64, epoch)) {
                        String nonce = this.commandNonce;
                        if (InputValidators.isHexOfLength(32, nonce)) {
                            NoticeStateStore noticeStateStore = (NoticeStateStore) this.state;
                            // getClass() throws NullPointerException when the store is null.
                            noticeStateStore.getClass();
                            boolean activeMatches = NoticeStateStore.matchesConfiguration(stateJson, epoch, nonce);
                            BlockNoticeConfiguration pending = SettingsParser.parseSettings(stateJson.optJSONObject("pending"));
                            boolean pendingMatches = pending != null && pending.ownerEpoch.equals(epoch) && pending.commandNonce.equals(nonce);
                            // The pending and active configurations can both match; each matching
                            // one is removed and the state is still saved only once.
                            if (activeMatches || pendingMatches) {
                                if (pendingMatches) {
                                    stateJson.remove("pending");
                                }
                                if (activeMatches) {
                                    // Removing the active configuration also drops the snapshot
                                    // and issued notices that NoticeDispatch writes for that
                                    // configuration.
                                    stateJson.remove("configuration");
                                    stateJson.remove("snapshot");
                                    stateJson.remove("issued");
                                }
                                ((Function1) save).invoke(stateJson);
                                if (activeMatches) {
                                    // The callback runs only when the active configuration was
                                    // removed, not when only a pending one matched.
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

    public ConfigStateUpdate(String ownerEpoch, String commandNonce, NoticeStateStore noticeStateStore, Function0 actionTask) {
        this.kind = 1;
        this.ownerEpoch = ownerEpoch;
        this.commandNonce = commandNonce;
        this.state = noticeStateStore;
        this.callback = actionTask;
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
