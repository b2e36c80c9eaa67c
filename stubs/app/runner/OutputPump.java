// Stand-in for Kotlin's TextStreamsKt.forEachLine (renamed): hands each line to the handler.
package app.runner;

import java.io.BufferedReader;
import java.io.IOException;
import kotlin.jvm.functions.Function1;

public final class OutputPump {
    private OutputPump() {
    }

    public static void pump(BufferedReader reader, Function1 handler) throws IOException {
        // The reader stays open here, while Kotlin's forEachLine closes it.
        for (String line; (line = reader.readLine()) != null; ) {
            handler.invoke(line);
        }
    }
}
