// Stand-in for the AmneziaWG Go library (its JNI entry points): one device per handle, built from a
// wg-quick config, that sends a handshake initiation to each peer's endpoint over UDP and counts the
// bytes it sends and receives; awgGetConfig reports them in the UAPI key=value form.
package org.amnezia.awg;

import android.util.Base64;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GoBackend {
    static final Map<Integer, Device> devices = new ConcurrentHashMap<>();
    static int lastHandle;

    static final class Peer {
        String publicKey = "";
        InetSocketAddress endpoint;
        long rx, tx, handshakeMillis;
    }

    static final class Device {
        final List<Peer> peers = new ArrayList<>();
        DatagramSocket socket;
    }

    /** Brings a device up from a wg-quick config; returns its handle, or -1 when the config has no peer. */
    public static synchronized int awgTurnOn(String name, String config) throws Exception {
        Device device = new Device();
        for (String line : config.split("\n")) {
            String[] kv = line.split("=", 2);
            String key = kv[0].trim();
            if (key.equals("[Peer]")) {
                device.peers.add(new Peer());
            } else if (kv.length == 2 && !device.peers.isEmpty()) {
                Peer peer = device.peers.get(device.peers.size() - 1);
                String value = kv[1].trim();
                if (key.equals("PublicKey")) {
                    StringBuilder hex = new StringBuilder();
                    for (byte b : Base64.decode(value, Base64.DEFAULT)) {
                        hex.append(String.format("%02x", b));
                    }
                    peer.publicKey = hex.toString();
                } else if (key.equals("Endpoint")) {
                    int colon = value.lastIndexOf(':');
                    peer.endpoint = new InetSocketAddress(value.substring(0, colon).replaceAll("[\\[\\]]", ""), Integer.parseInt(value.substring(colon + 1)));
                }
            }
        }
        if (device.peers.isEmpty()) {
            return -1;
        }
        device.socket = new DatagramSocket();
        for (Peer peer : device.peers) {
            if (peer.endpoint != null) {
                // WireGuard's initiation has this size and type but carries keys, timestamp and
                // MACs; this one is zeros after the type byte, so a real peer drops it.
                byte[] initiation = new byte[148];
                initiation[0] = 1;
                device.socket.send(new DatagramPacket(initiation, initiation.length, peer.endpoint));
                peer.tx += initiation.length;
            }
        }
        Thread receiver = new Thread(() -> {
            byte[] buffer = new byte[2048];
            try {
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    device.socket.receive(packet);
                    for (Peer peer : device.peers) {
                        if (packet.getSocketAddress().equals(peer.endpoint)) {
                            synchronized (device) {
                                peer.rx += packet.getLength();
                                // Any datagram from a peer's endpoint counts as a handshake here,
                                // where WireGuard sets this time only when a handshake completes.
                                peer.handshakeMillis = System.currentTimeMillis();
                            }
                        }
                    }
                }
            } catch (Exception closed) {
                // the device was turned off
            }
        }, "awg-" + name);
        receiver.setDaemon(true);
        receiver.start();
        devices.put(++lastHandle, device);
        return lastHandle;
    }

    public static void awgTurnOff(int handle) {
        Device device = devices.remove(handle);
        if (device != null) {
            device.socket.close();
        }
    }

    public static String awgGetConfig(int handle) {
        Device device = devices.get(handle);
        if (device == null) {
            return null;
        }
        StringBuilder uapi = new StringBuilder();
        synchronized (device) {
            for (Peer peer : device.peers) {
                uapi.append("public_key=").append(peer.publicKey).append("\nrx_bytes=").append(peer.rx).append("\ntx_bytes=").append(peer.tx)
                        .append("\nlast_handshake_time_sec=").append(peer.handshakeMillis / 1000)
                        .append("\nlast_handshake_time_nsec=").append(peer.handshakeMillis % 1000 * 1000000L).append('\n');
            }
        }
        return uapi.toString();
    }
}
