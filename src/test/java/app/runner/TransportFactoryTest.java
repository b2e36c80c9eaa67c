/*
 * Checks that the kind picks a transport's encoding and transformer: 0 gives the named json
 * transport with ByteTransformer 3, 1 proto with ByteTransformer 2, 2 json with Transform.JSON,
 * and other kinds proto with Transform.PROTO.
 */
package app.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.backend.Backend;
import app.net.Transform;

import org.junit.Test;

public class TransportFactoryTest {
    /**
     * Builds on a fresh Backend and casts what get returns, so another return type fails here with
     * ClassCastException.
     */
    private static Backend.Transport transport(int kind) {
        return (Backend.Transport) new TransportFactory(new Backend(), kind).get();
    }

    @Test
    public void kindZeroWritesJsonThroughTransformerThree() {
        Backend.Transport transport = transport(0);
        assertEquals("FIREBASE_ML_SDK json", transport.name + " " + transport.encoding.name);
        assertEquals(3, ((ByteTransformer) transport.transformer).kind);
    }

    @Test
    public void kindOneWritesProtoThroughTransformerTwo() {
        Backend.Transport transport = transport(1);
        assertEquals("proto", transport.encoding.name);
        assertEquals(2, ((ByteTransformer) transport.transformer).kind);
    }

    @Test
    public void kindTwoWritesJsonThroughTheJsonTransform() {
        Backend.Transport transport = transport(2);
        assertEquals("json", transport.encoding.name);
        assertSame(Transform.JSON, transport.transformer);
    }

    @Test
    public void otherKindsWriteProtoThroughTheProtoTransform() {
        // 7 stands for any kind without its own case.
        Backend.Transport transport = transport(7);
        assertEquals("proto", transport.encoding.name);
        assertSame(Transform.PROTO, transport.transformer);
    }
}
