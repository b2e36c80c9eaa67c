// Stand-in for an unidentified library's on/off state.
package common;

public class ToggleState {
    public boolean enabled;
}
