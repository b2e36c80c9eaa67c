/*
 * Answers, without writing, whether the state's active configuration, or its pending one when
 * checkPending is set, is bound to the given owner epoch, command nonce and auth binding. The
 * identifiers must first be 64, 32 and 64 hex characters.
 */
package app.ultra;

import app.net.InputValidators;
import app.net.SettingsParser;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PermissionCheck implements Function2 {
    public final String ownerEpoch;
    public final String commandNonce;
    public final String authBinding;
    /**
     * When true, a match against the pending configuration also counts; the pending configuration
     * is parsed only if the active one does not match.
     */
    public final boolean checkPending;

    public PermissionCheck(String ownerEpoch, String commandNonce, String authBinding, NoticeStateStore noticeStateStore, boolean checkPending) {
        this.ownerEpoch = ownerEpoch;
        this.commandNonce = commandNonce;
        this.authBinding = authBinding;
        this.checkPending = checkPending;
    }

    @Override
    public Object invoke(Object state, Object save) {
        JSONObject stateJson = (JSONObject) state;
        Intrinsics.checkNotNullParameter(stateJson, "state");
        Intrinsics.checkNotNullParameter((Function1) save, "<unused var>");
        boolean matches = false;
        // The save function is never called, and malformed identifiers give false before either
        // configuration is parsed.
        if (InputValidators.isHexOfLength(64, this.ownerEpoch) && InputValidators.isHexOfLength(32, this.commandNonce) && InputValidators.isHexOfLength(64, this.authBinding) && (NoticeStateStore.isSameConfiguration(this.ownerEpoch, this.commandNonce, this.authBinding, SettingsParser.parseSettings(stateJson.optJSONObject("configuration"))) || (this.checkPending && NoticeStateStore.isSameConfiguration(this.ownerEpoch, this.commandNonce, this.authBinding, SettingsParser.parseSettings(stateJson.optJSONObject("pending")))))) {
            matches = true;
        }
        return matches;
    }
}
