package norvator;

/** SocketProtector protects sockets used by the tunnel itself. */
public interface SocketProtector {
	/** Protects the socket with the given descriptor. */
	boolean protect(long fd);
}
