// Stand-in for media3's Format (renamed), called members only.
package H0;

public final class t_2 {
    /** The sample MIME type. */
    public final String m;

    public t_2(String sampleMimeType) {
        this.m = sampleMimeType;
    }
}
