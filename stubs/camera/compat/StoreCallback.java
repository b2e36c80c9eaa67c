// Stand-in for CameraX's OutputConfigurationCompat (renamed): one output of a capture session.
package camera.compat;

public final class StoreCallback {
    public final OutputConfigImpl impl;

    public StoreCallback(OutputConfigImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof StoreCallback && impl.equals(((StoreCallback) obj).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
