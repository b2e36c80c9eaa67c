// Stand-in for kotlinx-serialization's SerializersModule; only named as a type.
package serialization;

public interface SerializersModule {
}
