// Stand-in for Kotlin's TextStreamsKt.forEachLine (renamed): hands each line to the handler.
package app.runner;

import java.io.BufferedReader;
import java.io.IOException;

public final class OutputPump {
    private OutputPump() {
    }

    public static void pump(BufferedReader reader, N6.b_2 handler) throws IOException {
        for (String line; (line = reader.readLine()) != null; ) {
            handler.a(line);
        }
    }
}
