// Stand-in for an unidentified library's media source type; no member is called.
package app.source;

public interface Source {
}
