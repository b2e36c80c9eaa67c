// Stand-in for the measurement library's result-receiver binder callback (renamed).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface L_2 extends IInterface {
    void d(Bundle result) throws RemoteException;
}
