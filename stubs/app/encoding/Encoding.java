// Stand-in for DataTransport's Encoding: the name of a payload format ("json", "proto").
package app.encoding;

/**
 * No equals here, so same-named encodings differ, unlike DataTransport's Encoding, which compares
 * names.
 */
public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
