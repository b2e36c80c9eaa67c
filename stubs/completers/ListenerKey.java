// Stand-in for an unidentified library's listener key; no member is called.
package completers;

public class ListenerKey {
}
