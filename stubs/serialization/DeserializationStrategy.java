// Stand-in for kotlinx-serialization's DeserializationStrategy: reads a value from a decoder.
package serialization;

public interface DeserializationStrategy {
    Object deserialize(Decoder decoder);
}
