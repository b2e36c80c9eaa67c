// Stand-in for OpenVPN's log-file handler (renamed): message 102 opens openvpn.log in the given directory,
// message 103 appends a line to it.
package de.blinkt.openvpn.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class n_2 extends Handler {
    public static final Object b = new Object();
    File file;

    public n_2(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        try {
            // Only messages 102 and 103 are handled here, writing plain text to openvpn.log,
            // unlike OpenVPN's handler, which keeps a binary log cache.
            if (message.what == 102) {
                file = new File((File) message.obj, "openvpn.log");
                for (Object line : F_2.a.toArray()) {
                    append((String) line);
                }
            } else if (message.what == 103 && file != null) {
                append((String) message.obj);
            }
        } catch (IOException ignored) {
        }
    }

    void append(String line) throws IOException {
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(line + "\n");
        }
    }
}
