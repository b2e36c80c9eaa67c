/*
 * invoke logs each line at info level under the HysteriaVpnService tag with a hysteria_core:
 * prefix. String concatenation turns the line into text, so null logs as "null".
 */
package consumers;

import android.util.Log;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes one line of text at a time; the kind picks what is done with it. Kind 11: a line of
 * hysteria_core's output, which goes to the log.
 */
public final class LineHandler implements Function1 {
	public final int kind;

	public LineHandler(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object line) {
		Log.i("HysteriaVpnService", "hysteria_core: " + line);
		return Unit.INSTANCE;
	}
}
