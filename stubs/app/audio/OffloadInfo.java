// Stand-in for media3's AudioOffloadSupport (renamed), called members only.
package app.audio;

public final class OffloadInfo {
    public static final OffloadInfo NONE = new OffloadInfoBuilder().build();

    public final boolean mediaOffloadLevel;
    public final boolean isGaplessSupported;
    public final boolean isPlaybackOffloadSupported;

    OffloadInfo(OffloadInfoBuilder builder) {
        this.mediaOffloadLevel = builder.mediaOffloadLevel;
        this.isGaplessSupported = builder.isGaplessSupported;
        this.isPlaybackOffloadSupported = builder.isPlaybackOffloadSupported;
    }
}
