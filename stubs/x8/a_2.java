// Stand-in for kotlinx-serialization's DeserializationStrategy (renamed): reads a value from a decoder.
package x8;

public interface a_2 {
    Object deserialize(z8.b_2 decoder);
}
