// Stand-in for Play services' Messenger IPC request failure (renamed).
package app.common;

public final class IpcException extends Exception {
    public IpcException(String message, Throwable cause) {
        super(message, cause);
    }
}
