/*
 * Abstract base for a job that runs through execute and reports isComplete, holding a handler, an
 * item list and start and end times.
 */
package app.support;

import java.util.ArrayList;

public abstract class AbstractJob {

    public X3.i handler;
    public ArrayList items;
    public long startMillis;
    public long endMillis;

    public abstract void execute();

    public abstract boolean isComplete();
}
