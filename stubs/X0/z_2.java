// Stand-in for media3's MediaCodecUtil (renamed), called members only.
package X0;

public final class z_2 {
    /** The MIME type of a base codec that can also play the format, or null. */
    public static String b(H0.t_2 format) {
        if ("audio/eac3-joc".equals(format.m)) {
            return "audio/eac3";
        }
        // Dolby Vision streams carry an HEVC base layer.
        if ("video/dolby-vision".equals(format.m)) {
            // Every Dolby Vision stream maps to HEVC here; media3 picks HEVC or AVC by the
            // stream's profile.
            return "video/hevc";
        }
        return null;
    }
}
