/*
 * Runnable that, when run, answers a Flutter Result with a stored value. This lets a reply
 * prepared elsewhere be sent on whichever thread runs it, such as a main-looper Handler.
 */
package app.elbenia.channel;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

public final class ReplyRunnable implements Runnable {
	public final int mode;
	public final MethodChannel.Result reply;
	public final Object map;

	@Override
	public final void run() {
		// Every mode delivers the stored value as a success reply.
		switch (this.mode) {
		case 0:
			this.reply.success(this.map);
			return;
		default:
			this.reply.success(this.map);
			return;
		}
	}

	public ReplyRunnable(MethodChannel.Result result, Map obj, int n) {
		this.mode = n;
		this.reply = result;
		this.map = obj;
	}
}
