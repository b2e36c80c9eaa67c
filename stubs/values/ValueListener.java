// Stand-in for an unidentified library listener type; no member is called.
package values;

public interface ValueListener {
}
