// Stand-in for Play services' Task, the members the tree calls; app.tasks.AsyncResultImpl is the one task class.
package com.google.android.gms.tasks;

public interface Task {
    Exception getException();

    Object getResult();

    boolean isSuccessful();
}
