/*
 * Supplies a transport registered under one fixed name, with encoding and payload transform chosen
 * by kind: 0 is json with ByteTransformer(3), 1 is proto with ByteTransformer(2), 2 is json with
 * Transform.JSON, and any other value is proto with Transform.PROTO.
 */
package app.runner;

import app.backend.Backend;
import app.encoding.Encoding;
import app.inject.Supplier;
import app.net.Transform;

public final class TransportFactory implements Supplier {
    public final int kind;
    public final Backend transport;

    /**
     * Registers anew on every call and returns whatever the backend's register gives back; nothing
     * is cached here.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Encoding encoding = new Encoding("json");
                ByteTransformer transformer = new ByteTransformer(3);
                return this.transport.register("FIREBASE_ML_SDK", encoding, transformer);
            }
            case 1: {
                Encoding encoding = new Encoding("proto");
                ByteTransformer transformer = new ByteTransformer(2);
                return this.transport.register("FIREBASE_ML_SDK", encoding, transformer);
            }
            case 2: {
                Encoding encoding = new Encoding("json");
                Transform transform = Transform.JSON;
                return this.transport.register("FIREBASE_ML_SDK", encoding, transform);
            }
            default: {
                Encoding encoding = new Encoding("proto");
                Transform transform = Transform.PROTO;
                return this.transport.register("FIREBASE_ML_SDK", encoding, transform);
            }
        }
    }

    public TransportFactory(Backend transport, int kind) {
        this.kind = kind;
        this.transport = transport;
    }
}
