// Stand-in for DataTransport's LogEventDropped.Reason (renamed), called members only.
package Y2;

public enum c_2 {
    MESSAGE_TOO_OLD
}
