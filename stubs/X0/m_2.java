// Stand-in for media3's MediaCodecInfo (renamed), called members only: a platform codec by name and MIME type.
package X0;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class m_2 {
    public final String a;
    /** The MIME type the codec is used for. */
    public final String b;

    public m_2(String name, String mimeType) {
        this.a = name;
        this.b = mimeType;
    }

    /** Whether the platform codec of this name decodes the format's MIME type or its alternative. */
    public boolean c(H0.t_2 format, boolean checkPerformance) {
        // checkPerformance is ignored and only MIME types are compared, whereas media3 also checks
        // profile, level and, with checkPerformance, video size and frame rate.
        String alternative = z_2.b(format);
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.getName().equals(a)) {
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(format.m) || type.equalsIgnoreCase(alternative)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
