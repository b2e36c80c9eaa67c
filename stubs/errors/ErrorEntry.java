// Stand-in for an unidentified library's error record.
package errors;

public class ErrorEntry {
    public final int statusCode;
    public final String message;

    public ErrorEntry(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }
}
