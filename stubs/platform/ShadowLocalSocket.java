// Stand-in for the Unix-domain socket under android.net.LocalSocket (a Robolectric shadow): Robolectric's libcore
// has no AF_UNIX sockets, so a filesystem-namespace LocalSocket connects through Java's Unix-domain SocketChannel.
// The bytes go through; descriptors set for sending can't leave the JVM and are dropped.
package platform;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocalSocket.class)
public class ShadowLocalSocket {
    private SocketChannel channel;

    private SocketChannel connected() throws IOException {
        if (channel == null) {
            throw new SocketException("not connected");
        }
        return channel;
    }

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        // The address's namespace is ignored and its name always taken as a filesystem path,
        // though Android resolves an abstract or reserved name, the default being abstract,
        // outside the filesystem.
        channel = SocketChannel.open(UnixDomainSocketAddress.of(endpoint.getName()));
    }

    @Implementation
    protected void setFileDescriptorsForSend(FileDescriptor[] fds) {
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        return Channels.newOutputStream(connected());
    }

    @Implementation
    protected InputStream getInputStream() throws IOException {
        return Channels.newInputStream(connected());
    }

    @Implementation
    protected void shutdownOutput() throws IOException {
        connected().shutdownOutput();
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null) {
            channel.close();
        }
    }
}
