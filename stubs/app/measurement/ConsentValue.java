// Stand-in for Firebase Analytics' consent values.
package app.measurement;

public enum ConsentValue {
    UNINITIALIZED,
    GRANTED,
    DENIED;

    public static ConsentValue of(Boolean granted) {
        return granted == null ? UNINITIALIZED : granted ? GRANTED : DENIED;
    }
}
