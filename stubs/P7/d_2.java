// Stand-in for kotlinx-serialization's SerializersModule (renamed); only named as a type.
package P7;

public interface d_2 {
}
