// Stand-in for an unidentified library's endpoint configuration; no member is called.
package engine;

public class EndpointConfig {
}
