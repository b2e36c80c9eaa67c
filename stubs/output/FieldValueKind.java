// Stand-in for kotlinx-datetime's Padding (renamed): how a numeric field is padded.
package output;

public enum FieldValueKind {
    /**
     * kotlinx-datetime's Padding also has NONE and SPACE.
     */
    ZERO
}
