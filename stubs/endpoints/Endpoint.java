// Stand-in for an unidentified library's endpoint; no member is called.
package endpoints;

public class Endpoint {
}
