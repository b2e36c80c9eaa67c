/*
 * Immutable value for one block-notice configuration: five identity strings (owner epoch, auth
 * binding, payload hash, command nonce, service id) plus an enabled flag and the display strings.
 * toJson writes every field under a snake_case key alongside schema_version 1. matches compares
 * only the five identity strings, while equals and hashCode cover all ten fields. Two
 * configurations can therefore match and still be unequal, for example when only title or enabled
 * differs.
 */
package app.ultra;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public final class BlockNoticeConfiguration {
    public final String ownerEpoch;
    public final String authBinding;
    public final String payloadSha256;
    public final String commandNonce;
    public final String serviceId;
    public final boolean enabled;
    public final String permission;
    public final String title;
    public final String body;
    public final String actionTitle;
    public BlockNoticeConfiguration(String ownerEpoch, String authBinding,
            String payloadSha256, String commandNonce, String serviceId,
            boolean enabled, String permission, String title, String body, String actionTitle) {
        this.ownerEpoch = ownerEpoch;
        this.authBinding = authBinding;
        this.payloadSha256 = payloadSha256;
        this.commandNonce = commandNonce;
        this.serviceId = serviceId;
        this.enabled = enabled;
        this.permission = permission;
        this.title = title;
        this.body = body;
        this.actionTitle = actionTitle;
    }
    public String getPayloadSha256() { return payloadSha256; }
    public String getServiceId() { return serviceId; }
    /**
     * With org.json, putting a null value removes the key, so a null field is left out of the
     * output rather than written as JSON null; the key spellings here are what a reader of this
     * JSON has to expect.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The schema version is fixed at 1 whatever the field values are.
        json.put("schema_version", 1);
        json.put("owner_epoch", ownerEpoch);
        json.put("auth_binding", authBinding);
        json.put("payload_sha256", payloadSha256);
        json.put("command_nonce", commandNonce);
        json.put("service_id", serviceId);
        json.put("enabled", enabled);
        json.put("permission", permission);
        json.put("title", title);
        json.put("body", body);
        json.put("action_title", actionTitle);
        return json;
    }

    /**
     * Identity check used to decide whether two configurations describe the same notice. A null
     * argument throws NullPointerException with message "other", and two null fields count as
     * equal. Example: same owner epoch, auth binding, hash, nonce and service id but enabled true
     * versus false gives true here and false from equals.
     */
    public boolean matches(BlockNoticeConfiguration other) {
        Objects.requireNonNull(other, "other");
        return Objects.equals(ownerEpoch, other.ownerEpoch) && Objects.equals(authBinding, other.authBinding)
                && Objects.equals(payloadSha256, other.payloadSha256)
                && Objects.equals(commandNonce, other.commandNonce) && Objects.equals(serviceId, other.serviceId);
    }
    /**
     * Compares all ten fields, with nulls equal to nulls, so this is stricter than matches.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BlockNoticeConfiguration)) return false;
        BlockNoticeConfiguration candidate = (BlockNoticeConfiguration) other;
        return Objects.equals(ownerEpoch, candidate.ownerEpoch)
                && Objects.equals(authBinding, candidate.authBinding)
                && Objects.equals(payloadSha256, candidate.payloadSha256)
                && Objects.equals(commandNonce, candidate.commandNonce)
                && Objects.equals(serviceId, candidate.serviceId)
                && enabled == candidate.enabled
                && Objects.equals(permission, candidate.permission) && Objects.equals(title, candidate.title)
                && Objects.equals(body, candidate.body) && Objects.equals(actionTitle, candidate.actionTitle);
    }
    @Override
    public int hashCode() {
        // A null String field hashes as 0, as equals accepts nulls.
        int result = Objects.hashCode(ownerEpoch);
        // Fields are folded in the same order equals checks them, each step multiplying by 31; int
        // overflow just wraps, which keeps the result deterministic.
        result = 31 * result + Objects.hashCode(authBinding); result = 31 * result + Objects.hashCode(payloadSha256);
        result = 31 * result + Objects.hashCode(commandNonce); result = 31 * result + Objects.hashCode(serviceId);
        result = 31 * result + Boolean.hashCode(enabled); result = 31 * result + Objects.hashCode(permission);
        result = 31 * result + Objects.hashCode(title); result = 31 * result + Objects.hashCode(body);
        return 31 * result + Objects.hashCode(actionTitle);
    }
    /**
     * The printed label differs from the class name, and the output includes the auth binding and
     * command nonce as plain text.
     */
    @Override

    public String toString() { return "UltraBlockNoticeConfiguration(ownerEpoch=" + ownerEpoch + ", authBinding=" + authBinding + ", payloadSHA=" + payloadSha256 + ", commandNonce=" + commandNonce + ", serviceID=" + serviceId + ", enabled=" + enabled + ", permission=" + permission + ", title=" + title + ", body=" + body + ", actionTitle=" + actionTitle + ")"; }
}
