/*
 * Both methods write FieldValueKind.ZERO to a ProtoWriter, one through writeInt and one through
 * writeLong.
 */
package app.net;

import output.FieldValueKind;
import output.ProtoWriter;

public abstract class ZeroValueWriters {
    public static void writeDefaultInt(ProtoWriter protoWriter) {
        protoWriter.writeInt(FieldValueKind.ZERO);
    }

    public static void writeDefaultLong(ProtoWriter protoWriter) {
        protoWriter.writeLong(FieldValueKind.ZERO);
    }
}
