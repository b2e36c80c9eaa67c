// Stand-in for kotlinx-serialization's SerialDescriptor; only named as a type.
package serialization;

public interface SerialDescriptor {
}
