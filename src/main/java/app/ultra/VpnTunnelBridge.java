/*
 * Binds a native tunnel library's callbacks to the Android VPN service for one TunnelSession. The
 * two DNS methods read the LinkProperties of the session network and return comma-joined strings,
 * giving "" on any failure. protect, localNetworkUp and both write methods check session.alive and
 * service.stopped, so once the session is retired or the service stops, sockets are no longer
 * protected and writes throw. Writes hold service.tunLock so packets from concurrent callers never
 * interleave on the TUN output stream.
 */
package app.ultra;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.ParcelFileDescriptor;

import app.elbenia.ultra.UltraVpnService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norvator.LocalNetwork;
import norvator.PacketWriter;
import norvator.SocketProtector;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/** Packet writer, socket protector and local network view bound to one tunnel session. */
public final class VpnTunnelBridge implements PacketWriter, SocketProtector, LocalNetwork {
        public final UltraVpnService service;
        public final TunnelSession session;
        /**
         * The two constructors take the same arguments in opposite order and build the same
         * object.
         */
        public VpnTunnelBridge(TunnelSession session, UltraVpnService service) {
            this.session = session;
            this.service = service;
        }
        public VpnTunnelBridge(UltraVpnService service, TunnelSession session) {
            this.service = service;
            this.session = session;
        }
        @Override public String localDNSServers() {
            try {
                ConnectivityManager connectivity = service.getSystemService(ConnectivityManager.class);
                Network network = session.network;
                LinkProperties properties = connectivity != null && network != null
                        ? connectivity.getLinkProperties(network) : null;
                List<InetAddress> addresses = properties != null ? properties.getDnsServers() : null;
                if (addresses == null) return "";
                ArrayList<Inet4Address> ipv4 = new ArrayList<>();
                for (InetAddress address : addresses) {
                    if (address instanceof Inet4Address) ipv4.add((Inet4Address) address);
                }
                ArrayList<Inet4Address> loopbackFiltered = new ArrayList<>();
                for (Inet4Address address : ipv4) {
                    if (!address.isLoopbackAddress()) loopbackFiltered.add(address);
                }
                ArrayList<String> hostAddresses = new ArrayList<>();
                for (Inet4Address address : loopbackFiltered) {
                    String value = address.getHostAddress();
                    if (value != null) hostAddresses.add(value);
                }
                // A limit of -1 means no truncation, so every address is joined and the "..."
                // marker is never added.
                return CollectionsKt.joinToString(hostAddresses, ",", "", "", -1, "...", null);
            } catch (Exception ignored) {
                return "";
            }
        }
        /**
         * Returns "" when the network has no domains or any step throws. Items that are empty
         * after trimming are dropped.
         */
        @Override public String localDNSSuffixes() {
            try {
                ConnectivityManager connectivity = service.getSystemService(ConnectivityManager.class);
                Network network = session.network;
                LinkProperties properties = connectivity != null && network != null
                        ? connectivity.getLinkProperties(network) : null;
                String domains = properties != null ? properties.getDomains() : null;
                if (domains == null) return "";
                // Splits on runs of whitespace and commas: "a.example, b.example  c" becomes
                // a.example, b.example and c, joined back as "a.example,b.example,c".
                Iterable<String> tokens = new Regex("[\\s,]+").split(domains, 0);
                List<String> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tokens, 10));
                for (String token : tokens) {
                    items.add(StringsKt.trim(token).toString());
                }
                ArrayList<String> nonEmpty = new ArrayList<>();
                for (String item : items) {
                    if (item.length() > 0) nonEmpty.add(item);
                }
                return CollectionsKt.joinToString(nonEmpty, ",", "", "", -1, "...", null);
            } catch (Exception ignored) {
                return "";
            }
        }
        /**
         * Reports up only while the session is alive and the service is running.
         */
        @Override public boolean localNetworkUp() {
            return session.alive.get() && !service.stopped && session.network != null;
        }
        /**
         * First excludes the socket from the VPN through VpnService.protect, then binds it to the
         * session network so its traffic uses that network. ParcelFileDescriptor.fromFd works on a
         * duplicate, so closing it here leaves the caller's descriptor open while the binding
         * still applies to the shared socket. State is checked again at the end because the
         * session may have been retired during binding.
         */
        @Override public boolean protect(long rawFileDescriptor) {
            if (!session.alive.get() || service.stopped || !service.protect((int) rawFileDescriptor)) {
                return false;
            }
            try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.fromFd((int) rawFileDescriptor)) {
                Network network = session.network;
                if (network != null) network.bindSocket(descriptor.getFileDescriptor());
            } catch (Exception ignored) {
                return false;
            }
            return session.alive.get() && !service.stopped;
        }
        @Override
        public void writePacket(byte[] packet) throws IOException {
            // A null packet throws NullPointerException with message "packet" before the lock is
            // taken.
            Objects.requireNonNull(packet, "packet");
            synchronized (service.tunLock) {
                if (!session.alive.get() || service.stopped) {
                    throw new IllegalStateException("Stale ULTRA writer");
                }
                // tunOutput is read inside the lock, so a concurrent close cannot swap it
                // mid-write; null means the TUN device is already closed.
                FileOutputStream stream = service.tunOutput;
                if (stream == null) throw new IllegalStateException("TUN closed");
                // Each write on a TUN descriptor is taken as one packet, so the whole array goes
                // out in a single call.
                stream.write(packet);
            }
        }
        /** Writes frames prefixed by a two-byte big-endian length; stops at a zero or truncated frame. */
        @Override
        public void writePackets(byte[] frames) throws IOException {
            Objects.requireNonNull(frames, "batch");
            synchronized (service.tunLock) {
                if (!session.alive.get() || service.stopped) {
                    throw new IllegalStateException("Stale ULTRA writer");
                }
                FileOutputStream stream = service.tunOutput;
                if (stream == null) {
                    throw new IllegalStateException("TUN closed");
                }
                // Trace: bytes 00 03 a b c 00 02 d e write three bytes from offset 2, move to
                // offset 5, write two bytes from offset 7 and end at 9. Frames written before a
                // bad one stay written, and a single trailing byte is ignored because the loop
                // needs two header bytes.
                int offset = 0;
                while (offset + 2 <= frames.length) {
                    // Masking each byte with 255 prevents sign extension, so lengths range from 0
                    // to 65535.
                    int length = ((frames[offset] & 255) << 8) | (frames[offset + 1] & 255);
                    if (length == 0 || offset + 2 + length > frames.length) {
                        return;
                    }
                    stream.write(frames, offset + 2, length);
                    offset += 2 + length;
                }
            }

        }
}
