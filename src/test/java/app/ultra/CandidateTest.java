/*
 * Checks that Candidate equality and hash code depend on both the rank number and the blocked
 * flag, so changing either one makes two candidates unequal.
 */
package app.ultra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CandidateTest {
	@Test
	public void rankAndBlockedBothCount() {
		assertEquals(new Candidate(20, true), new Candidate(20, true));
		assertEquals(new Candidate(20, true).hashCode(), new Candidate(20, true).hashCode());
		assertNotEquals(new Candidate(20, true), new Candidate(20, false));
		assertNotEquals(new Candidate(20, true), new Candidate(10, true));
	}
}
