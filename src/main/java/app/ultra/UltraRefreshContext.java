/*
 * Holds the settings for one renewal: the service id, the ordered list of API base URLs that
 * fetchRenewal rotates through, and an optional client version sent as X-Client-Version. Two
 * regexes describe the accepted forms of service id and client version; the constructor stores its
 * arguments as given and does not apply them. Equality and hashing cover all three fields.
 */
package app.ultra;

import app.helpers.ServiceRegistry;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import kotlin.text.Regex;

public final class UltraRefreshContext {
    /**
     * Accepts a decimal number of up to 19 digits with no leading zero, jh_ followed by 32
     * lowercase hex digits, or free: followed by a lowercase hyphenated UUID.
     */
    public static final Regex SERVICE_ID_PATTERN = new Regex("^(?:[1-9][0-9]{0,18}|jh_[0-9a-f]{32}|free:[a-f0-9]{8}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{12})$");

    /**
     * Accepts one to four dot-separated numeric parts of up to four digits each, then + and a
     * build number of up to seven digits, for example 2.14.3+1042.
     */
    public static final Regex CLIENT_VERSION_PATTERN = new Regex("^[0-9]{1,4}(\\.[0-9]{1,4}){0,3}\\+[0-9]{1,7}$");

    public final String clientVersion;

    /**
     * Order matters: RenewedResult.base and the startBase hint given to fetchRenewal are indexes
     * into this list.
     */
    public final ArrayList<String> apiBases;

    public final String serviceId;

    public UltraRefreshContext(String serviceId, ArrayList<String> apiBases, String clientVersion) {
        this.serviceId = serviceId;
        this.apiBases = apiBases;
        this.clientVersion = clientVersion;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UltraRefreshContext)) {
            return false;
        }
        UltraRefreshContext ultraRefreshContext = (UltraRefreshContext) other;
        if (!Intrinsics.areEqual(this.serviceId, ultraRefreshContext.serviceId) || !this.apiBases.equals(ultraRefreshContext.apiBases) || !Intrinsics.areEqual(this.clientVersion, ultraRefreshContext.clientVersion)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null clientVersion hashes as 0; serviceId and apiBases must be non-null.
        int hash = (this.apiBases.hashCode() + (this.serviceId.hashCode() * 31)) * 31;
        String version = this.clientVersion;
        return hash + (version == null ? 0 : version.hashCode());
    }

    @Override
    public final String toString() {
        return ServiceRegistry.appendValue(new StringBuilder("UltraRefreshContext(serviceId=").append(this.serviceId).append(", apiBases=").append(this.apiBases).append(", clientVersion="), this.clientVersion, ")");
    }
}
