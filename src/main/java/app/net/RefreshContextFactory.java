/*
 * Validates the raw refresh inputs before building an UltraRefreshContext.
 */
package app.net;

import java.util.ArrayList;

import app.ultra.UltraRefreshContext;

/** Builds the profile refresh context from the connect extras or the always-on record. */
public final class RefreshContextFactory {
    /**
     * Null when the service id is missing or not of a form that SERVICE_ID_PATTERN accepts. A
     * client version that CLIENT_VERSION_PATTERN rejects is left out rather than failing.
     */
    public static UltraRefreshContext create(String serviceId, ArrayList<String> apiBases, String clientVersion) {
        if (serviceId == null || !UltraRefreshContext.SERVICE_ID_PATTERN.matches(serviceId)) {
            return null;
        }
        if (clientVersion != null && !UltraRefreshContext.CLIENT_VERSION_PATTERN.matches(clientVersion)) {
            clientVersion = null;
        }
        // The API base list is copied, so later changes to the caller's list do not reach the
        // context. A null list becomes an empty list rather than null.
        return new UltraRefreshContext(serviceId, apiBases == null ? new ArrayList<>() : new ArrayList<>(apiBases), clientVersion);
    }
}
