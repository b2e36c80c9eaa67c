package app.ultra;

import app.net.InputValidators;
import app.net.SettingsParser;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * True when all three hex values are well formed and match the stored configuration, or the
 * pending one when checkPending is set. It reads only and never calls save.
 */
public final class PermissionCheck implements Function2 {
    public final String profileScope;
    public final String generation;
    public final String payloadSha;
    public final boolean checkPending;

    public PermissionCheck(String str, String str2, String str3, NoticeStateStore noticeStateStore, boolean z) {
        this.profileScope = str;
        this.generation = str2;
        this.payloadSha = str3;
        this.checkPending = z;
    }

    @Override
    public Object invoke(Object state, Object save) {
        JSONObject state2 = (JSONObject) state;
        Intrinsics.checkNotNullParameter(state2, "state");
        Intrinsics.checkNotNullParameter((Function1) save, "<unused var>");
        boolean z = false;
        if (InputValidators.isHexOfLength(64, this.profileScope) && InputValidators.isHexOfLength(32, this.generation) && InputValidators.isHexOfLength(64, this.payloadSha) && (NoticeStateStore.isSameConfiguration(this.profileScope, this.generation, this.payloadSha, SettingsParser.parseSettings(state2.optJSONObject("configuration"))) || (this.checkPending && NoticeStateStore.isSameConfiguration(this.profileScope, this.generation, this.payloadSha, SettingsParser.parseSettings(state2.optJSONObject("pending")))))) {
            z = true;
        }
        return z;
    }
}
