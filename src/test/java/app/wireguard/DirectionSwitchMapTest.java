/*
 * Checks the switch map indexed by connection state ordinal: UP maps to case 1 and DOWN to case 2.
 * TOGGLE has no case, so its slot reads 0.
 */
package app.wireguard;

import static org.junit.Assert.assertEquals;

import awg.ConnectionStatus;

import org.junit.Test;

public class DirectionSwitchMapTest {
	@Test
	public void switchMapNumbersUpAndDown() {
		assertEquals(1, DirectionSwitchMap.$SwitchMap$awg$ConnectionStatus[ConnectionStatus.UP.ordinal()]);
		assertEquals(2, DirectionSwitchMap.$SwitchMap$awg$ConnectionStatus[ConnectionStatus.DOWN.ordinal()]);
		assertEquals(0, DirectionSwitchMap.$SwitchMap$awg$ConnectionStatus[ConnectionStatus.TOGGLE.ordinal()]);
	}
}
