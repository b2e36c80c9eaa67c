// Stand-in for CameraX's FutureCallback (renamed).
package app.tasks;

public interface RegistryScope {
    void complete(Object value);

    void fail(Throwable failure);
}
