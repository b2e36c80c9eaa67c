// Stand-in for Firebase Analytics' start parameters: the initialization parameters and the caller's origin.
package app.startup;

public final class StartupOptions {
    public final Object initParams;
    public final Object origin;

    public StartupOptions(Object initParams, Object origin) {
        this.initParams = initParams;
        this.origin = origin;
    }
}
