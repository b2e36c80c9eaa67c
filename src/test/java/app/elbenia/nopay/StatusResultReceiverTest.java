/*
 * Feeds a StatusResultReceiver two results and checks that only the first reaches the reply. A
 * connecting status is answered with TrialRecordTest.RECORD's active flag and deadline plus
 * connected false. The later null bundle adds nothing.
 */
package app.elbenia.nopay;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import kotlin.jvm.internal.Ref;
import io.flutter.plugin.common.StandardMethodCodec;

@RunWith(RobolectricTestRunner.class)
public class StatusResultReceiverTest {
	@Test
	public void answersTheFirstStatusOnly() {
		List<Object> replies = new ArrayList<>();
		StatusResultReceiver receiver = new StatusResultReceiver(new Ref.BooleanRef(), new MethodChannel.Reply(StandardMethodCodec.INSTANCE, reply -> replies.add(StandardMethodCodec.INSTANCE.decodeEnvelope(reply))),
				TrialRecordTest.RECORD, new Handler(Looper.getMainLooper()));
		Bundle status = new Bundle();
		status.putString("status", "connecting");
		receiver.onReceiveResult(0, status);
		// A second reply on the same Reply would show up as a second entry in the list.
		receiver.onReceiveResult(0, null);
		assertEquals("[{active=true, deadline_ms=5000, connected=false}]", replies.toString());
	}
}
