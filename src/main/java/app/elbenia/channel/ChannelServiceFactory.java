package app.elbenia.channel;

import app.bridge.ChannelHandler;

import app.elbenia.MainActivity;

import app.elbenia.nopay.TrialChannelHandler;

import app.ultra.VpnMethodHandler;

import kotlin.jvm.functions.Function0;

/**
 * Builds a new handler on every c() call, all bound to the same activity: mode 0 gives
 * VpnMethodHandler, 1 gives TrialChannelHandler, any other value gives the integrity ChannelHandler.
 */
public final class ChannelServiceFactory implements Function0 {
	// Selects which handler this factory creates.
	public final int mode;
	public final MainActivity activity;

	@Override
	public final Object invoke() {
		switch (this.mode) {
		case 0: {
			MainActivity context = this.activity;
			VpnMethodHandler handler = new VpnMethodHandler(context);
			return handler;
		}
		case 1: {
			MainActivity context = this.activity;
			TrialChannelHandler handler = new TrialChannelHandler(context);
			return handler;
		}
		default: {
			MainActivity context = this.activity;
			ChannelHandler callback = new ChannelHandler(context);
			return callback;
		}
		}
	}

	public ChannelServiceFactory(MainActivity mainActivity, int mode) {
		this.mode = mode;
		this.activity = mainActivity;
	}
}
