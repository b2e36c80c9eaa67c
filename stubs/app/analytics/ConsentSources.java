// Stand-in for Firebase Analytics' consent precedence (TaskRunner spelling); hands on to ConsentState.
package app.analytics;

import app.measurement.ConsentState;

public final class ConsentSources {
    private ConsentSources() {
    }

    public static boolean canOverride(int proposedSource, int currentSource) {
        return ConsentState.canOverride(proposedSource, currentSource);
    }
}
