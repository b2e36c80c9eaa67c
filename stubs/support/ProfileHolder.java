// Stand-in for CameraX's merged compat wrapper (renamed): kind 13 wraps a DynamicRangesCompat implementation.
package support;

public final class ProfileHolder {
    public final int kind;
    public final Object impl;

    public ProfileHolder(int kind, Object impl) {
        this.kind = kind;
        this.impl = impl;
    }
}
