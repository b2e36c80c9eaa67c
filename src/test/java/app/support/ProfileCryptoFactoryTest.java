/*
 * Exercises ProfileCryptoFactory through its constructors: with the host messenger it answers the
 * deferred-component channel, and with an int it serves key agreements, camcorder profile lookups,
 * Base64 object serialization and kind-selected components from a container.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.CamcorderProfile;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.security.Provider;
import java.util.List;
import java.util.Map;

import app.elbenia.AppHost;

import javax.crypto.KeyAgreement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;

@RunWith(RobolectricTestRunner.class)
public class ProfileCryptoFactoryTest {
	@Test
	public void deferredComponentsAreNotServed() throws Exception {
		AppHost host = AppHost.boot();
		new ProfileCryptoFactory(host.messenger);
		// The expected reply is notImplemented, so installation requests are not served.
		assertEquals("flutter/deferredcomponent installDeferredComponent -> notImplemented",
				host.call("flutter/deferredcomponent", "installDeferredComponent", Map.of("loadingUnitId", 2)));
	}

	@Test
	public void keyAgreementFromTheGivenOrDefaultProvider() throws Exception {
		ProfileCryptoFactory factory = new ProfileCryptoFactory(0);
		Provider provider = KeyAgreement.getInstance("ECDH").getProvider();
		// Given a provider, the result must use that very provider; given null, it must still be
		// an ECDH key agreement.
		assertSame(provider, ((KeyAgreement) factory.c("ECDH", provider)).getProvider());
		assertEquals("ECDH", ((KeyAgreement) factory.c("ECDH", null)).getAlgorithm());
	}

	@Test
	public void camcorderProfilesAreLookedUp() {
		// Only camera 0 gets a QUALITY_HIGH profile, 1920 by 1080, so camera 1 has none.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(0, 0, 0, 0, 0, 30, 1920, 1080, 0, 0, 0, 0));
		ProfileCryptoFactory factory = new ProfileCryptoFactory(0);
		assertTrue(factory.g(0, CamcorderProfile.QUALITY_HIGH));
		assertFalse(factory.g(1, CamcorderProfile.QUALITY_HIGH));
		assertEquals(1920, factory.e(0, CamcorderProfile.QUALITY_HIGH).videoFrameWidth);
	}

	@Test
	public void listsSerializeToBase64() throws Exception {
		String encoded = new ProfileCryptoFactory(0).serializeToBase64(List.of("a", 1L));
		// Base64 flag 0 is DEFAULT, and ObjectInputStream must decode an equal list, so the bytes
		// are Java serialization.
		Object decoded = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, 0))).readObject();
		assertEquals(List.of("a", 1L), decoded);
	}

	@Test
	public void componentsByKind() {
		// Each register maps a class to a factory; the t5.d_2 factory fetches its n5.f_2 from the
		// container.
		r4.s_2 container = new r4.s_2();
		container.register(n5.f_2.class, c -> new n5.f_2(RuntimeEnvironment.getApplication()));
		container.register(n5.d_2.class, c -> new n5.d_2());
		container.register(t5.d_2.class, c -> new t5.d_2((n5.f_2) c.a(n5.f_2.class)));
		assertTrue(new ProfileCryptoFactory(5).j(container) instanceof n5.g_2);
		assertTrue(new ProfileCryptoFactory(6).j(container) instanceof m5.b_2);
		t5.b_2 made = (t5.b_2) new ProfileCryptoFactory(8).j(container);
		// The built object must hold the same n5.f_2 as a later lookup, so the container must
		// return one instance per class.
		assertSame(container.a(n5.f_2.class), made.context);
	}
}
