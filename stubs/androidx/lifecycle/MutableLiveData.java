// Stand-in for AndroidX lifecycle's MutableLiveData: holds a value and hands each new one to its
// observers on the main thread.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MutableLiveData {
    public final List<Observer> observers = new ArrayList<>();
    public boolean hasValue;
    public Object value;

    /** Sets the value from any thread, on the main thread. */
    public void postValue(Object value) {
        // Every post is delivered here, while LiveData hands on only the latest value posted
        // before the main thread runs.
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    /** The observer gets the current value, if any, and every later one. */
    public void observeForever(Observer observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (hasValue) {
            observer.onChanged(value);
        }
    }

    /** On the main thread. */
    public void setValue(Object value) {
        this.hasValue = true;
        this.value = value;
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }
}
