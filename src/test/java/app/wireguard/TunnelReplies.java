/*
 * Gives the tunnel coroutine tests a reply whose answers can be compared as a list of plain
 * strings.
 */
package app.wireguard;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import io.flutter.plugin.common.StandardMethodCodec;

/** A channel reply that records its answers as lines: "success VALUE", "error CODE", "notImplemented". */
final class TunnelReplies {
	final List<String> answers = new ArrayList<>();
	final MethodChannel.Reply reply = new MethodChannel.Reply(StandardMethodCodec.INSTANCE, envelope -> {
		try {
			// A null envelope is recorded as not implemented; otherwise the codec decodes it and
			// the value's text follows success.
			answers.add(envelope == null ? "notImplemented" : "success " + StandardMethodCodec.INSTANCE.decodeEnvelope(envelope));
		} catch (FlutterException e) {
			// Decoding an error envelope throws, and only the error code is kept.
			answers.add("error " + e.code);
		}
	});
}
