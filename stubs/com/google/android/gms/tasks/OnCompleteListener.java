// Stand-in for Play services' OnCompleteListener; the tasks' listener entries wait as these.
package com.google.android.gms.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
