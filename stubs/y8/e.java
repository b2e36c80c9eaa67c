// Stand-in for kotlinx-serialization's SerialDescriptor (renamed); only named as a type.
package y8;

public interface e {
}
