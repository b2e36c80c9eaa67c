/*
 * Forwards every query of an anonymous ForwardingCameraInfo subclass to a proxy CameraInfo that
 * answers by return type and logs each method name. The test then checks both the answers and the
 * exact sequence of calls.
 */
package app.elbenia.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import androidx.lifecycle.MutableLiveData;

public class ForwardingCameraInfoTest {
	@Test
	public void everyQueryIsAnsweredByTheCamera() {
		List<String> calls = new ArrayList<>();
		MutableLiveData state = new MutableLiveData();
		Set<Integer> set = Set.of(1);
		// A one-element array lets the handler return the proxy itself for CameraInfo-typed
		// methods, because the proxy is not yet assigned when the lambda is created.
		CameraInfo[] camera = new CameraInfo[1];
		camera[0] = (CameraInfo) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {CameraInfo.class},
				(proxy, method, args) -> {
					calls.add(method.getName());
					Class<?> type = method.getReturnType();
					return type == String.class ? "0" : type == int.class ? 90 : type == boolean.class ? true : type == Set.class ? set
							: type == List.class ? List.of() : type == MutableLiveData.class ? state : type == CameraInfo.class ? camera[0] : null;
				});
		// The empty body makes an anonymous subclass, so ForwardingCameraInfo is instantiated
		// without overriding anything.
		ForwardingCameraInfo info = new ForwardingCameraInfo(camera[0]) {
		};
		assertSame(set, info.getSupportedTypes());
		// Every int method answers 90, so 90 + 90 - 90 = 90 shows in one assertion that all three
		// calls were forwarded.
		assertEquals(90, info.getSensorRotation() + info.getLensFacing() - info.getRotationDegrees(0));
		assertEquals("0", info.getCameraId());
		assertSame(state, info.getZoomStateLiveData());
		info.getTag();
		assertTrue(info.isStreaming());
		assertSame(camera[0], info.getImplementation());
		info.getCameraCharacteristics();
		assertEquals(List.of(), info.getSupportedSizes(256));
		info.getCropRect();
		assertSame(state, info.getTorchState());
		assertSame(state, info.getCameraState());
		assertSame(set, info.getCapabilities());
		assertSame(set, info.getSupportedModes());
		info.setInputListener(null);
		assertEquals(List.of("getSupportedTypes", "getSensorRotation", "getLensFacing", "getRotationDegrees", "getCameraId",
				"getZoomStateLiveData", "getTag", "isStreaming", "getImplementation", "getCameraCharacteristics", "getSupportedSizes",
				"getCropRect", "getTorchState", "getCameraState", "getCapabilities", "getSupportedModes", "setInputListener"), calls);
	}
}
