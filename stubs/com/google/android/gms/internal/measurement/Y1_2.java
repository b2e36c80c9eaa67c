// Stand-in for the measurement library's shaded protobuf ByteString (renamed), called members only.
package com.google.android.gms.internal.measurement;

public final class Y1_2 {
    private final byte[] bytes;

    public Y1_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    /** byteAt */
    public byte c(int index) {
        return bytes[index];
    }

    /** size */
    public int l() {
        return bytes.length;
    }
}
