/*
 * Checks BlockNoticeConfiguration's JSON form and its matches test against equals.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlockNoticeConfigurationTest {
	static BlockNoticeConfiguration config(String nonce, boolean enabled, String title) {
		// Every field is fixed except the nonce, the enabled flag and the title, the ones the
		// tests vary.
		return new BlockNoticeConfiguration("e", "a", "p", nonce, "s", enabled, "authorized", title, "b", "t");
	}

	@Test
	public void toJsonWritesSnakeCaseKeys() throws Exception {
		assertEquals("{\"schema_version\":1,\"owner_epoch\":\"e\",\"auth_binding\":\"a\",\"payload_sha256\":\"p\","
				+ "\"command_nonce\":\"n\",\"service_id\":\"s\",\"enabled\":true,\"permission\":\"authorized\","
				+ "\"title\":\"x\",\"body\":\"b\",\"action_title\":\"t\"}", config("n", true, "x").toJson().toString());
	}

	@Test
	public void matchesComparesTheIdentityFieldsOnly() {
		// matches ignores enabled and title while equals does not. A different nonce fails
		// matches.
		assertTrue(config("n", true, "x").matches(config("n", false, "y")));
		assertNotEquals(config("n", true, "x"), config("n", false, "y"));
		assertFalse(config("n", true, "x").matches(config("m", true, "x")));
	}
}
