// Stand-in for the TUN device that Android's VPN system hands a VpnService: a local socket pair with packet
// boundaries (SOCK_SEQPACKET, made through JNA), so each read of the app's end is one packet and each write
// one packet, as on a TUN. The other end is the device side: apps' packets go in there (ping) and what the
// VPN writes comes out there.
package platform;

import android.os.Handler;
import android.os.ParcelFileDescriptor;

import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadow.api.Shadow;

/**
 * Unlike the TUN that Android hands a VpnService, nothing here routes traffic: only the packets
 * that ping writes reach the app's end, and what the VPN writes is only queued in fromApp for ping
 * to read, with no network behind it.
 */
public final class TunDevice {
    public interface LibC extends Library {
        int socketpair(int domain, int type, int protocol, int[] pair);

        int close(int fd);

        int shutdown(int fd, int how);
    }

    static final int AF_UNIX = 1;
    static final int SOCK_SEQPACKET = 5;
    static final int SHUT_RDWR = 2;
    /** The device established last; null before any. */
    static volatile TunDevice current;

    final InetAddress address;
    final FileOutputStream toApp;
    /** Packets the VPN wrote, in order. */
    final BlockingQueue<byte[]> fromApp = new LinkedBlockingQueue<>();

    TunDevice(InetAddress address, FileDescriptor deviceEnd) {
        this.address = address;
        this.toApp = new FileOutputStream(deviceEnd);
        Thread reader = new Thread(() -> {
            FileInputStream input = new FileInputStream(deviceEnd);
            byte[] buffer = new byte[65536];
            try {
                for (int length; (length = input.read(buffer)) > 0;) {
                    fromApp.add(Arrays.copyOf(buffer, length));
                }
            } catch (IOException closed) {
            }
            // The VPN closed its end: the interface is gone.
            if (current == this) {
                current = null;
            }
        }, "tun-device");
        reader.setDaemon(true);
        reader.start();
    }

    static Field intField() throws ReflectiveOperationException {
        Field field = FileDescriptor.class.getDeclaredField("fd");
        field.setAccessible(true);
        return field;
    }

    static FileDescriptor descriptor(int fd) throws ReflectiveOperationException {
        FileDescriptor descriptor = new FileDescriptor();
        intField().setInt(descriptor, fd);
        return descriptor;
    }

    /**
     * A new TUN whose interface has the given address: the app's end as a ParcelFileDescriptor
     * (Robolectric's kind, its file's descriptor set to the socket; closed tells its closing).
     */
    static ParcelFileDescriptor establish(InetAddress address, Handler handler, ParcelFileDescriptor.OnCloseListener closed) throws Exception {
        LibC libc = Native.load("c", LibC.class);
        int[] pair = new int[2];
        if (libc.socketpair(AF_UNIX, SOCK_SEQPACKET, 0, pair) != 0) {
            throw new IOException("socketpair failed: " + Native.getLastError());
        }
        ParcelFileDescriptor app = ParcelFileDescriptor.open(new File("/dev/null"), ParcelFileDescriptor.MODE_READ_WRITE, handler, closed);
        Object shadow = Shadow.extract(app);
        Field fileField = shadow.getClass().getDeclaredField("file");
        fileField.setAccessible(true);
        RandomAccessFile file = (RandomAccessFile) fileField.get(shadow);
        // The placeholder's descriptor is closed behind the file's back (its cleanup dropped, so no later
        // collection closes the number again), so closing the file later closes the socket.
        java.lang.reflect.Method unregister = FileDescriptor.class.getDeclaredMethod("unregisterCleanup");
        unregister.setAccessible(true);
        unregister.invoke(file.getFD());
        libc.close(intField().getInt(file.getFD()));
        intField().setInt(file.getFD(), -1);
        Field descriptorField = RandomAccessFile.class.getDeclaredField("fd");
        descriptorField.setAccessible(true);
        FileDescriptor appEnd = descriptor(pair[0]);
        // Closing the app's end shuts the socket down first, as closing a TUN ends its reads and
        // takes the interface away.
        Field closing = FileDescriptor.class.getDeclaredField("otherParents");
        closing.setAccessible(true);
        closing.set(appEnd, new ArrayList<>(List.of((Closeable) () -> libc.shutdown(pair[0], SHUT_RDWR))));
        descriptorField.set(file, appEnd);
        current = new TunDevice(address, descriptor(pair[1]));
        return app;
    }

    /**
     * An app on the device pings the target through the VPN that is up: one ICMP echo request
     * from the TUN's address goes in; the answer is the echo reply's size, or "no reply" after
     * the timeout ("no VPN" when no TUN is up).
     */
    public static String ping(String target, long timeoutMillis) throws Exception {
        TunDevice device = current;
        if (device == null || device.address == null) {
            return "no VPN";
        }
        byte[] packet = new byte[28 + 32];
        packet[0] = 0x45;
        packet[2] = (byte) (packet.length >> 8);
        packet[3] = (byte) packet.length;
        packet[8] = 64;
        packet[9] = 1;
        System.arraycopy(device.address.getAddress(), 0, packet, 12, 4);
        System.arraycopy(InetAddress.getByName(target).getAddress(), 0, packet, 16, 4);
        int header = checksum(packet, 0, 20);
        packet[10] = (byte) (header >> 8);
        packet[11] = (byte) header;
        packet[20] = 8;
        packet[24] = 0x12;
        packet[27] = 1;
        int icmp = checksum(packet, 20, packet.length - 20);
        packet[22] = (byte) (icmp >> 8);
        packet[23] = (byte) icmp;
        device.fromApp.clear();
        try {
            device.toApp.write(packet);
        } catch (IOException closed) {
            return "no VPN";
        }
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        for (byte[] answer; (answer = device.fromApp.poll(deadline - System.nanoTime(), TimeUnit.NANOSECONDS)) != null;) {
            if (answer.length >= 28 && (answer[0] >> 4) == 4 && answer[9] == 1 && answer[20] == 0
                    && Arrays.equals(Arrays.copyOfRange(answer, 12, 16), Arrays.copyOfRange(packet, 16, 20))) {
                return "reply " + answer.length + " bytes";
            }
        }
        return "no reply";
    }

    /** The Internet checksum (RFC 1071) of length bytes from from. */
    public static int checksum(byte[] p, int from, int length) {
        long sum = 0;
        for (int i = 0; i < length; i += 2) {
            sum += ((p[from + i] & 255) << 8) | (i + 1 < length ? p[from + i + 1] & 255 : 0);
        }
        while (sum >> 16 != 0) {
            sum = (sum & 0xffff) + (sum >> 16);
        }
        return (int) ~sum & 0xffff;
    }
}
