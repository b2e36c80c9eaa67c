// Stand-in for the AmneziaWG backend's key format exception.
package crypto;

public class KeyParseException extends Exception {
    public KeyParseException(String message) {
        super(message);
    }
}
