package norvator;

import java.io.IOException;

/** PacketWriter receives the packets coming out of the tunnel. */
public interface PacketWriter {
	/**
	 * Norvator.proxyPacketWriter forwards both methods to native code and declares no
	 * IOException.
	 */
	void writePacket(byte[] packet) throws IOException;
	/** Writes several packets in one call. */
	void writePackets(byte[] frames) throws IOException;
}
