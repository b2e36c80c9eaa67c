// Stand-in for an unidentified library's request listener; no member is called.
package impl;

public class RequestListener {
}
