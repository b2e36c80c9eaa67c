/*
 * Checks escapeBytes: quotes and backslash get a backslash, bytes 7, 10 and 13 become \a, \n and
 * \r, and other non-printables such as 0 and 0xff become three-digit octal.
 */
package app.runner;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.measurement.Y1_2;

import org.junit.Test;

public class ProtoTextEscapesKtTest {
    @Test
    public void escapesQuotesControlCodesAndNonPrintablesAsOctal() {
        Y1_2 bytes = new Y1_2(new byte[] {'a', '"', '\'', '\\', 7, 10, 13, 0, -1, '~'});
        assertEquals("a\\\"\\'\\\\\\a\\n\\r\\000\\377~", ProtoTextEscapesKt.escapeBytes(bytes));
    }
}
