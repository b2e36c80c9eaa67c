// Stand-in for Install Referrer's client (clientState: 2 connected and 3 closed). It binds the Play Store's referrer service, which is there
// only where a test or the host driver registered one; elsewhere the listener hears SERVICE_UNAVAILABLE (1).
package com.android.installreferrer.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InstallReferrerClient {
    public interface StateListener {
        void onInstallReferrerSetupFinished(int responseCode);

        void onInstallReferrerServiceDisconnected();
    }

    public static final String SERVICE = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    public int clientState;
    public Object applicationContext;
    public Object service;
    public Object serviceConnection;

    public InstallReferrerClient(Context context, int unused) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Unlike Install Referrer, no state check here: it answers OK at once when connected and
     * DEVELOPER_ERROR (3) while connecting or once closed.
     */
    public void startConnection(Object listener) {
        StateListener stateListener = (StateListener) listener;
        Context context = (Context) applicationContext;
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(
                new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
        K2.a_2 connection = new K2.a_2(this, stateListener);
        if (!context.getPackageManager().queryIntentServices(intent, 0).isEmpty()
                && context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            I3.O5_2.a("Service was bonded successfully.");
            serviceConnection = connection;
            clientState = 1;
            return;
        }
        I3.O5_2.a("Install Referrer service unavailable on device.");
        clientState = 0;
        stateListener.onInstallReferrerSetupFinished(1);
    }

    // The referrer details the service hands back for this package (install_referrer and its timestamps).
    public Bundle getInstallReferrer() throws RemoteException {
        // Unlike Install Referrer, which throws IllegalStateException unless connected, this stub
        // checks nothing before the transaction.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            Bundle request = new Bundle();
            request.putString("package_name", ((Context) applicationContext).getPackageName());
            data.writeInterfaceToken(SERVICE);
            data.writeInt(1);
            request.writeToParcel(data, 0);
            ((IBinder) service).transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
