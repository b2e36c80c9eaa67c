// Stand-in for media3's AudioOffloadSupport.Builder (renamed), called members only.
package app.audio;

public final class OffloadInfoBuilder {
    public boolean mediaOffloadLevel;
    public boolean isGaplessSupported;
    public boolean isPlaybackOffloadSupported;

    public OffloadInfo build() {
        return new OffloadInfo(this);
    }
}
