package app.elbenia.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import app.elbenia.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferrerChannelTest {
	/** The Play Store's referrer service, handing out this referrer. */
	static void playStoreReferrer(String referrer) {
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(
				new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = bind.getComponent().getClassName();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
				Bundle details = new Bundle();
				details.putString("install_referrer", referrer);
				details.putLong("referrer_click_timestamp_seconds", 100);
				details.putLong("install_begin_timestamp_seconds", 200);
				reply.writeNoException();
				reply.writeInt(1);
				details.writeToParcel(reply, 0);
				return true;
			}
		});
	}

	@Test
	public void consumeAnswersTheReferrerOnceThenNull() throws Exception {
		AppHost host = AppHost.boot();
		playStoreReferrer("utm_source=test");
		assertEquals("elbenia/referrer consume -> success \"utm_source=test\"", host.call("elbenia/referrer", "consume", null));
		assertEquals("elbenia/referrer consume -> success null", host.call("elbenia/referrer", "consume", null));
	}

	@Test
	public void detailsAnswerTheStoresDetailsOrNone() throws Exception {
		AppHost host = AppHost.boot();
		assertEquals("elbenia/referrer details -> success {}", host.call("elbenia/referrer", "details", null));
		playStoreReferrer("utm_source=test");
		assertEquals("elbenia/referrer details -> success {\"referrer\":\"utm_source=test\",\"clickTimestampSeconds\":100,"
				+ "\"installBeginTimestampSeconds\":200,\"googlePlayInstant\":false}", host.call("elbenia/referrer", "details", null));
	}
}
