// Stand-in for OpenVPN for Android's service: reads "remote HOST PORT" and "proto" from the config, opens
// the TUN, reaches the remote (a TCP connection, or a UDP datagram) and reports each stage to the helper's
// listener and as a "connectionState" local broadcast with the bytes it sent and received.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import de.blinkt.openvpn.VPNHelper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpenVPNService extends android.net.VpnService {
    /** The current stage. */
    public static String L0;
    static volatile OpenVPNService running;
    public static final String[] STAGES = {"connected", "paused", "wait_connection", "no_connection", "no_network", "disconnected", "connecting", "denied", "auth"};

    long sent, received, since;
    volatile ParcelFileDescriptor tun;

    /** Stops the connection: its TUN closes, which takes the VPN network down. */
    public void stop() {
        try {
            if (tun != null) {
                tun.close();
            }
        } catch (IOException ignored) {
        }
        stopSelf();
    }

    public void stage(String stage) {
        L0 = stage;
        F_2.log("stage " + stage);
        if (VPNHelper.p0 != null) {
            VPNHelper.p0.a(stage);
        }
        E0.c_2.a(this).c(new Intent("connectionState").putExtra("state", stage).putExtra("duration", since == 0 ? 0 : (System.currentTimeMillis() - since) / 1000)
                .putExtra("byte_in", received).putExtra("byte_out", sent));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = this;
        String config = intent != null ? intent.getStringExtra("config") : null;
        Matcher remote = Pattern.compile("(?m)^remote\\s+(\\S+)\\s+(\\d+)").matcher(config == null ? "" : config);
        if (!remote.find()) {
            stage("no_connection");
            return START_NOT_STICKY;
        }
        stage("connecting");
        InetSocketAddress address = new InetSocketAddress(remote.group(1), Integer.parseInt(remote.group(2)));
        boolean udp = !Pattern.compile("(?m)^proto\\s+tcp").matcher(config).find();
        new Thread(() -> {
            try {
                tun = new Builder().setSession(intent.getStringExtra("name") == null ? "OpenVPN" : intent.getStringExtra("name")).addAddress("10.8.0.2", 24)
                        .addRoute("0.0.0.0", 0).establish();
                // Only one 14-byte packet is sent before reporting connected, and one reply is
                // read for UDP, whereas OpenVPN for Android runs the full OpenVPN handshake and
                // forwards traffic through the TUN.
                byte[] hello = new byte[14];
                hello[0] = 0x38;
                if (udp) {
                    try (DatagramSocket socket = new DatagramSocket()) {
                        protect(socket);
                        socket.setSoTimeout(5000);
                        socket.send(new DatagramPacket(hello, hello.length, address));
                        sent += hello.length;
                        DatagramPacket reply = new DatagramPacket(new byte[2048], 2048);
                        socket.receive(reply);
                        received += reply.getLength();
                    }
                } else {
                    try (Socket socket = new Socket()) {
                        protect(socket);
                        socket.connect(address, 5000);
                        socket.getOutputStream().write(hello);
                        sent += hello.length;
                    }
                }
                since = System.currentTimeMillis();
                stage("connected");
            } catch (Exception e) {
                F_2.log("connection failed: " + e);
                stage("no_connection");
            }
        }, "OpenVPN").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return SERVICE_INTERFACE.equals(intent.getAction()) ? super.onBind(intent) : new t_2(this);
    }

    @Override
    public void onDestroy() {
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }
}
