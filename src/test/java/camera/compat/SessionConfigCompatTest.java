/*
 * Checks how session configurations wrap camera outputs. The platform-backed session re-wraps each
 * output at its own level around the same platform configuration, passes the executor and callback
 * through, and exposes a read-only output list. A wrapper whose holder does not match its level is
 * refused. The legacy session's equality ignores the state callback but not the session type.
 */
package camera.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import camera.CameraStateCallback;
import executor.CallbackExecutor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionConfigCompatTest {
	/**
	 * Builds a 640 by 480 SurfaceTexture output that this file and the level wrapper test both
	 * use.
	 */
	static OutputConfiguration output() {
		return new OutputConfiguration(new Size(640, 480), SurfaceTexture.class);
	}

	@Test
	public void platformSessionRewrapsEachOutputAtTheRunningLevel() {
		OutputConfiguration platform = output();
		StoreCallback given = new StoreCallback(new OutputConfigApi33Impl(platform));
		CallbackExecutor executor = new CallbackExecutor(new Handler(Looper.getMainLooper()));
		CameraStateCallback callback = new CameraStateCallback();
		// Builds session type 0 with one output wrapped at level 33.
		SessionConfigCompat compat = new SessionConfigCompat(0, new ArrayList(List.of(given)), executor, callback);
		RestoreBlock session = compat.sessionConfig;
		assertTrue(session instanceof SessionConfigApi28Impl);
		// The output is a new wrapper, not the one passed in, yet it holds the same platform
		// configuration.
		StoreCallback output = (StoreCallback) session.getOutputConfigurations().get(0);
		assertNotSame(given, output);
		assertTrue(output.impl instanceof OutputConfigApi33Impl);
		assertSame(platform, output.impl.getConfiguration());
		assertSame(executor, session.getExecutor());
		assertSame(callback, session.getStateCallback());
		assertEquals(null, session.getInputConfiguration());
		// Two compats built from equal arguments compare equal.
		assertEquals(compat, new SessionConfigCompat(0, new ArrayList(List.of(given)), executor, callback));
		assertThrows(UnsupportedOperationException.class, () -> session.getOutputConfigurations().add(given));
	}

	@Test
	public void anOutputWhoseHolderDoesNotMatchItsLevelIsRefused() {
		// A level 28 wrapper holding the level 26 kind of holder does not match its level.
		List outputs = List.of(new StoreCallback(new OutputConfigApi28Impl(new VpnConfig(output()))));
		assertThrows(IllegalStateException.class, () -> SessionConfigCompat.toOutputConfigurations(outputs));
	}

	@Test
	public void legacySessionKeepsItsFieldsAndRefusesInputForHighSpeed() {
		SessionConfigLegacyImpl legacy = new SessionConfigLegacyImpl(0, new ArrayList(), null, new CameraStateCallback());
		assertEquals(28830, legacy.hashCode());
		assertEquals(null, legacy.getSessionConfiguration());
		// A different state callback still compares equal.
		assertEquals(legacy, new SessionConfigLegacyImpl(0, new ArrayList(), null, null));
		SessionConfigLegacyImpl highSpeed = new SessionConfigLegacyImpl(1, new ArrayList(), null, null);
		// Type 1, the high speed kind, refuses an input configuration.
		assertThrows(UnsupportedOperationException.class, () -> highSpeed.setInputConfiguration(null));
		assertTrue(!legacy.equals(highSpeed));
	}
}
