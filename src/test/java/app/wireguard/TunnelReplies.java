package app.wireguard;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/** A channel reply that records its answers as lines: "success VALUE", "error CODE", "notImplemented". */
final class TunnelReplies {
	final List<String> answers = new ArrayList<>();
	final MethodChannel.Reply reply = new MethodChannel.Reply(o6.x_2.a, envelope -> {
		try {
			answers.add(envelope == null ? "notImplemented" : "success " + o6.x_2.a.decodeEnvelope(envelope));
		} catch (FlutterException e) {
			answers.add("error " + e.code);
		}
	});
}
