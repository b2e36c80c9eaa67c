/*
 * Acts as several factories, with behaviour partly chosen by an integer kind fixed at
 * construction. It creates KeyAgreement instances, looks up camcorder profiles, serializes lists
 * to Base64 and builds dependency objects from a container. Only j branches on kind. The
 * DartExecutor constructor also registers a handler on the "flutter/deferredcomponent" method
 * channel, passing this instance to it.
 */
package app.support;

import android.media.CamcorderProfile;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.HashMap;
import java.util.List;

import javax.crypto.KeyAgreement;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.embedding.engine.dart.DartExecutor;

public final class ProfileCryptoFactory implements g1.u_2, E4.f_2, t.e, C7.t_2, x4.l_2 {

    /**
     * Set to 7 by the executor constructor, 0 by the RecyclerView constructor, or the given value
     * otherwise. In j, 5 and 6 have their own branches and every other value takes the default.
     */
    public final int kind;

    public ProfileCryptoFactory(DartExecutor executor) {
        this.kind = 7;
        i1.m_2 handler = new i1.m_2(7, this);
        new MethodChannel(executor, "flutter/deferredcomponent", StandardMethodCodec.INSTANCE).setMethodCallHandler(handler);
        X0.A_2.Q().getClass();
        new HashMap<>();
    }

    @Override
    public Object c(String str, Provider provider) throws NoSuchAlgorithmException {
        // A null provider falls back to the platform's default provider lookup. An unknown
        // algorithm throws NoSuchAlgorithmException.
        return provider == null ? KeyAgreement.getInstance(str) : KeyAgreement.getInstance(str, provider);
    }

    public ProfileCryptoFactory(int kind) {
        this.kind = kind;
    }

    public String serializeToBase64(List list) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(list);
        objectOutputStream.flush();
        // Flag 0 is Base64.DEFAULT, so the output can contain line breaks.
        String encodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
        return encodeToString;
    }

    @Override
    public void q() {
    }

    @Override
    public void u() {
    }

    @Override
    public boolean g(int quality, int cameraId) {
        // Checks for a profile before e is called, since CamcorderProfile.get is used there
        // without its own check.
        return CamcorderProfile.hasProfile(quality, cameraId);
    }

    @Override
    public Object j(r4.s_2 container) {
        switch (this.kind) {
            case 5:
                return new n5.g_2();
            case 6:
                return new m5.b_2(container.c(l5.a_2.class));
            default:
                // Any kind other than 5 or 6, including 0 and 7, resolves three dependencies from
                // the container and passes them in this order.
                return new t5.b_2((t5.d_2) container.a(t5.d_2.class), (n5.d_2) container.a(n5.d_2.class), (n5.f_2) container.a(n5.f_2.class));
        }
    }

    @Override
    public CamcorderProfile e(int quality, int cameraId) {
        return CamcorderProfile.get(quality, cameraId);
    }

    public ProfileCryptoFactory(RecyclerView view) {
        // The view argument is not kept, only kind 0 is recorded.
        this.kind = 0;
    }
}
