/*
 * Checks ExtrasEncoder.encodeExtras, which turns an app-route map into a JSON object string. It
 * drops every entry it rejects and returns an empty string when no entry is left or the map is
 * null.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtrasEncoderTest {
	@Test
	public void keepsValidPackagesWithPositiveNumbers() throws Exception {
		Map<Object, Object> routes = new LinkedHashMap<>();
		routes.put(" com.good.app ", " 42 ");
		routes.put("own.app", "1");
		routes.put("nodots", "1");
		routes.put("com.zero.app", "042");
		routes.put("com.null.app", null);
		routes.put(7, "1");
		// Only com.good.app survives, with its key and value trimmed. The caller's own package, a
		// name without dots, 042 with its leading zero, a null value and a non-string key are all
		// dropped.
		assertEquals("{\"com.good.app\":\"42\"}", ExtrasEncoder.encodeExtras("own.app", routes));
		assertEquals("", ExtrasEncoder.encodeExtras("own.app", Map.of("nodots", "1")));
		assertEquals("", ExtrasEncoder.encodeExtras("own.app", null));
	}

	@Test
	public void stopsAt512Entries() throws Exception {
		Map<Object, Object> routes = new LinkedHashMap<>();
		for (int i = 0; i < 600; i++) {
			routes.put("com.app.n" + i, "1");
		}
		// 600 distinct valid entries go in, but the encoded object holds only 512, so the output
		// is capped.
		assertEquals(512, new org.json.JSONObject(ExtrasEncoder.encodeExtras("own.app", routes)).length());
	}
}
