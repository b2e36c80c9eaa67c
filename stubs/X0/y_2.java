// Stand-in for media3's MediaCodecUtil.ScoreProvider (renamed), the member the tree implements.
package X0;

public interface y_2 {
    /** The score of a codec (an X0.m_2) for the format; higher is better. */
    int a(Object codecInfo);
}
