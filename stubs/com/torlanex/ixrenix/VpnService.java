// Stand-in for the ixrenix VPN library's VPN service and native core: reaches the config's endpoint over TLS and,
// unless skip_verification is set, has the app's CertificateVerificator check the server's chain; then opens the TUN
// that the config asks for and reports the states and connection info to the app notifier.
package com.torlanex.ixrenix;

import android.content.Context;
import android.content.Intent;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class VpnService extends android.net.VpnService {
    public static final Companion Companion = new Companion();
    static final Logger LOG = new Logger("VpnService");
    static volatile AppNotifier notifier;
    static volatile File connectionInfoFile;
    static volatile String config;

    ParcelFileDescriptor tun;

    static void report(VpnState state) {
        LOG.log(Logger.LogLevel.INFO, "state " + state);
        AppNotifier target = notifier;
        if (target != null) {
            target.onStateChanged(state.getCode());
        }
    }

    static String value(String toml, String key, String fallback) {
        Matcher m = Pattern.compile("(?m)^" + key + "\\s*=\\s*\"?([^\"\\n]*)\"?").matcher(toml);
        return m.find() ? m.group(1).trim() : fallback;
    }

    /** The TLS handshake with the first of the endpoint's addresses; the chain goes to the verifier as the SDK hands it. */
    static boolean endpointTrusted(String toml) {
        Matcher address = Pattern.compile("(?m)^addresses\\s*=\\s*\\[\\s*\"([^\"]+):(\\d+)\"").matcher(toml);
        if (!address.find()) {
            LOG.error("no endpoint address");
            return false;
        }
        List<X509Certificate> chain = new ArrayList<>();
        X509TrustManager handOver = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] certificates, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] certificates, String authType) {
                chain.addAll(List.of(certificates));
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[] {handOver}, null);
            try (SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket()) {
                String hostname = value(toml, "hostname", "");
                if (!hostname.isEmpty()) {
                    SSLParameters parameters = socket.getSSLParameters();
                    parameters.setServerNames(List.of(new SNIHostName(hostname)));
                    socket.setSSLParameters(parameters);
                }
                socket.connect(new InetSocketAddress(address.group(1), Integer.parseInt(address.group(2))), 5000);
                socket.startHandshake();
            }
            if ("true".equals(value(toml, "skip_verification", "false"))) {
                return true;
            }
            security.AndroidCAStore.install();
            List<byte[]> issuers = new ArrayList<>();
            for (X509Certificate certificate : chain.subList(1, chain.size())) {
                issuers.add(certificate.getEncoded());
            }
            return new CertificateVerificator().verifyCertificate(chain.get(0).getEncoded(), issuers);
        } catch (Exception e) {
            LOG.error("endpoint " + address.group(1) + ":" + address.group(2) + " unreachable: " + e);
            return false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String toml = config;
        if (!endpointTrusted(toml)) {
            report(VpnState.DISCONNECTED);
            stopSelf();
            return START_NOT_STICKY;
        }
        try {
            Builder builder = new Builder().setSession("ixrenix").addAddress("172.16.219.2", 32)
                    .setMtu(Integer.parseInt(value(toml, "mtu_size", "1500")));
            Matcher routes = Pattern.compile("\"([0-9a-fA-F.:]+)/(\\d+)\"").matcher(value(toml, "included_routes", ""));
            while (routes.find()) {
                builder.addRoute(routes.group(1), Integer.parseInt(routes.group(2)));
            }
            tun = builder.establish();
        } catch (RuntimeException e) {
            LOG.error("TUN setup failed: " + e);
            report(VpnState.DISCONNECTED);
            stopSelf();
            return START_NOT_STICKY;
        }
        report(VpnState.CONNECTED);
        String info = "{\"hostname\":\"" + value(toml, "hostname", "") + "\",\"mtu\":" + value(toml, "mtu_size", "1500")
                + ",\"killswitch\":" + value(toml, "killswitch_enabled", "false") + "}";
        File file = connectionInfoFile;
        if (file != null) {
            try (FileWriter out = new FileWriter(file, true)) {
                out.write(info + "\n");
            } catch (IOException e) {
                LOG.error("connection info not saved: " + e);
            }
        }
        AppNotifier target = notifier;
        if (target != null) {
            target.onConnectionInfo(info);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        try {
            if (tun != null) {
                tun.close();
            }
        } catch (IOException ignored) {
        }
        report(VpnState.DISCONNECTED);
        super.onDestroy();
    }

    public static final class Companion {
        public void initialize(Context context) {
            // The stand-in core needs no set-up.
        }

        public void setAppNotifier(File file, AppNotifier appNotifier) {
            connectionInfoFile = file;
            notifier = appNotifier;
        }

        public void start(Context context, String toml) {
            config = toml;
            report(VpnState.CONNECTING);
            context.startService(new Intent(context, VpnService.class).setAction("com.torlanex.ixrenix.START"));
        }

        public void stop(Context context) {
            context.stopService(new Intent(context, VpnService.class));
        }
    }
}
