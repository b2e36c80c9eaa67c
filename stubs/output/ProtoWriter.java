// Stand-in for kotlinx-datetime's DateTimeFormatBuilder.WithTime (renamed): appends numeric fields with a padding.
package output;

public interface ProtoWriter {
    void writeInt(FieldValueKind padding);

    void writeLong(FieldValueKind padding);
}
