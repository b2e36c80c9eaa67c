/*
 * Turns a byte sequence into escaped printable text: quotes, apostrophes and backslashes get a
 * backslash, and bytes 7 to 13 become letter escapes such as \n. Printable ASCII from space to
 * tilde is copied, and every other byte becomes a backslash followed by three octal digits.
 */
package app.runner;

import com.google.android.gms.internal.measurement.Y1_2;

public abstract class ProtoTextEscapesKt {
    public static String escapeBytes(Y1_2 bytes) {
        StringBuilder builder = new StringBuilder(bytes.l());
        for (int i = 0; i < bytes.l(); i++) {
            byte c = bytes.c(i);
            // Quote, apostrophe and backslash are checked first, so they are escaped instead of
            // being copied as printable characters.
            if (c != '\"') {
                if (c != '\'') {
                    if (c != '\\') {
                        switch (c) {
                            case 7:
                                builder.append("\\a");
                                break;
                            case 8:
                                builder.append("\\b");
                                break;
                            case 9:
                                builder.append("\\t");
                                break;
                            case 10:
                                builder.append("\\n");
                                break;
                            case 11:
                                builder.append("\\v");
                                break;
                            case 12:
                                builder.append("\\f");
                                break;
                            case 13:
                                builder.append("\\r");
                                break;
                            default:
                                if (c >= ' ' && c <= '~') {
                                    builder.append((char) c);
                                    break;
                                } else {
                                    builder.append('\\');
                                    // The masks keep only the low eight bits, so negative bytes
                                    // come out as octal 200 to 377. Example: byte -128 gives
                                    // digits 2, 0, 0, written as \200, and byte 1 gives \001.
                                    builder.append((char) (((c >>> 6) & 3) + 48));
                                    builder.append((char) (((c >>> 3) & 7) + 48));
                                    builder.append((char) ((c & 7) + 48));
                                    break;
                                }
                        }
                    } else {
                        builder.append("\\\\");
                    }
                } else {
                    builder.append("\\\'");
                }
            } else {
                builder.append("\\\"");
            }
        }
        return builder.toString();
    }
}
