// Stand-in for AndroidX lifecycle's MutableLiveData (renamed): holds a value and hands each new one to its
// observers on the main thread.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class A_2 {
    public final List<B_2> observers = new ArrayList<>();
    public boolean hasValue;
    public Object value;

    /** postValue: sets the value from any thread, on the main thread. */
    public void i(Object value) {
        new Handler(Looper.getMainLooper()).post(() -> l(value));
    }

    /** observeForever: the observer gets the current value, if any, and every later one. */
    public void j(B_2 observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (hasValue) {
            observer.b(value);
        }
    }

    /** setValue: on the main thread. */
    public void l(Object value) {
        this.hasValue = true;
        this.value = value;
        for (B_2 observer : new ArrayList<>(observers)) {
            observer.b(value);
        }
    }
}
