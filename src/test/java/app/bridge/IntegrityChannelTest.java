/*
 * Drives the elbenia/integrity channel through AppHost and compares each reply line exactly,
 * including the capability map and the error text.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import app.elbenia.AppHost;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegrityChannelTest {
	@Test
	public void onlyPlayIntegrityIsOffered() throws Exception {
		AppHost host = AppHost.boot();
		assertEquals("elbenia/integrity capabilities -> success {\"devicecheck\":false,\"appattest\":false,\"play_integrity\":true,\"env\":\"production\"}",
				host.call("elbenia/integrity", "capabilities", null));
		// Each of these four methods answers the same error, with code unsupported and a null
		// message.
		for (String method : new String[] {"deviceCheckToken", "appAttestEnsureKey", "appAttestAttest", "appAttestAssert"}) {
			assertEquals("elbenia/integrity " + method + " -> error unsupported null", host.call("elbenia/integrity", method, null));
		}
	}

	@Test
	public void aTokenNeedsA43CharacterUrlSafeNonceAndTheService() throws Exception {
		AppHost host = AppHost.boot();
		// 42 characters; adding "k" makes 43 in the URL-safe alphabet, while adding "+" makes 43
		// with one character outside it.
		String nonce = "abcdefghijABCDEFGHIJ0123456789-_abcdefghij";
		assertEquals("elbenia/integrity playIntegrityToken -> error other nonce", host.call("elbenia/integrity", "playIntegrityToken", Map.of("nonce", nonce)));
		assertEquals("elbenia/integrity playIntegrityToken -> error other nonce", host.call("elbenia/integrity", "playIntegrityToken", Map.of("nonce", nonce + "+")));
		// Only the valid 43-character nonce gets past validation, reaching an Integrity API error
		// whose code is -2 while no Play Store package is installed.
		assertEquals("elbenia/integrity playIntegrityToken -> error other Integrity API error (-2)",
				host.call("elbenia/integrity", "playIntegrityToken", Map.of("nonce", nonce + "k")));
		PackageInfo playStore = new PackageInfo();
		playStore.packageName = "com.android.vending";
		shadowOf(host.activity.getPackageManager()).installPackage(playStore);
		// Once a package named com.android.vending is installed, the same request reports -1
		// instead.
		assertEquals("elbenia/integrity playIntegrityToken -> error other Integrity API error (-1)",
				host.call("elbenia/integrity", "playIntegrityToken", Map.of("nonce", nonce + "k")));
	}
}
