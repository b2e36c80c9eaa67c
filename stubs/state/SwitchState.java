// Stand-in for an unidentified library's on/off state.
package state;

public class SwitchState {
    public boolean on;
}
