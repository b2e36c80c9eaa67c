// Stand-in for an unidentified library's listener; no member is called.
package endpoints;

public interface Listener {
}
