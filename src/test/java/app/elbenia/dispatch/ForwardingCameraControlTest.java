/*
 * Wraps a dynamic-proxy CameraControl in a ZoomForwardingCameraControl, calls every method once,
 * and checks that each call reaches the proxy with the same arguments in the same order. The proxy
 * records each call's name and arguments. Methods returning PendingFuture or ZoomState must hand
 * back the proxy's very object.
 */
package app.elbenia.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.completion.CancellationFuture;

import cameracore.MeteringPoints;
import captureconfig.CaptureOptions;
import concurrency.PendingFuture;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ForwardingCameraControlTest {
	@Test
	public void everyCallAndItsAnswerPassThroughToTheCamera() {
		List<String> calls = new ArrayList<>();
		ZoomState zoom = new ZoomState(2f, 1f, 4f, 1f / 3);
		PendingFuture answer = new CancellationFuture();
		CameraControl camera = (CameraControl) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {CameraControl.class},
				(proxy, method, args) -> {
					calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					// Every PendingFuture method shares one answer and every ZoomState method
					// shares one zoom, so assertSame proves pass-through; void methods get null.
					return method.getReturnType() == PendingFuture.class ? answer : method.getReturnType() == ZoomState.class ? zoom : null;
				});
		MeteringPoints points = new MeteringPoints(List.of(), List.of(), List.of(), 0);
		CaptureOptions options = new CaptureOptions(null);
		SessionOptions session = new SessionOptions(null);
		ForwardingCameraControl control = new ZoomForwardingCameraControl(camera);
		assertSame(zoom, control.getZoomState());
		assertSame(answer, control.setZoomRatio(2f));
		assertSame(answer, control.setLinearZoom(0.5f));
		assertSame(answer, control.startFocusAndMetering(points));
		assertSame(answer, control.enableTorch(true));
		control.setZoomState(zoom);
		control.setCaptureOptions(options);
		control.setSessionOptions(session);
		control.cancelFocusAndMetering();
		control.setFlashMode(1);
		control.resetCameraState();
		// The expected strings use each argument's own toString, matching Arrays.toString in the
		// handler, so a dropped, reordered or extra call breaks the list.
		assertEquals(List.of("getZoomState", "setZoomRatio[2.0]", "setLinearZoom[0.5]", "startFocusAndMetering[" + points + "]",
				"enableTorch[true]", "setZoomState[" + zoom + "]", "setCaptureOptions[" + options + "]",
				"setSessionOptions[" + session + "]", "cancelFocusAndMetering", "setFlashMode[1]", "resetCameraState"), calls);
	}
}
