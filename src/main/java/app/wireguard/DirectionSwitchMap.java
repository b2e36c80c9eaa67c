/*
 * Lookup table from ConnectionStatus ordinals to case numbers for switch statements: UP maps to 1,
 * DOWN to 2, and every other status stays 0.
 */
package app.wireguard;

import awg.ConnectionStatus;

 abstract public class DirectionSwitchMap {

     public static final int[] $SwitchMap$awg$ConnectionStatus;

     static {
         int[] map = new int[ConnectionStatus.values().length];
         // Each entry is guarded, so a constant that is missing at run time leaves its slot at 0.
         try {
             map[ConnectionStatus.UP.ordinal()] = 1;
         } catch (NoSuchFieldError ignored) {}
         try {
             map[ConnectionStatus.DOWN.ordinal()] = 2;
         } catch (NoSuchFieldError ignored) {}
         $SwitchMap$awg$ConnectionStatus = map;
     }

 }
