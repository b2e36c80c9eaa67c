package app.elbenia.channel;

import java.util.Map;

import n6.n_2;

/**
 * Posted to a Handler so the reply runs on that handler's thread. ReferrerHoldHandler posts it to
 * the main looper.
 */
public final class ReplyRunnable implements Runnable {
	public final int mode;
	public final n_2 reply;
	public final Object map;

	@Override
	public final void run() {
		// Every mode delivers the stored value as a success reply.
		switch (this.mode) {
		case 0:
			this.reply.c(this.map);
			return;
		default:
			this.reply.c(this.map);
			return;
		}
	}

	public ReplyRunnable(n_2 result, Map obj, int n) {
		this.mode = n;
		this.reply = result;
		this.map = obj;
	}
}
