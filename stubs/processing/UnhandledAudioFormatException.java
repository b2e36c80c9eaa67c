// Stand-in for media3's AudioProcessor.UnhandledAudioFormatException (renamed), called members only.
package processing;

public final class UnhandledAudioFormatException extends Exception {
    public UnhandledAudioFormatException(AudioFormat format) {
        super("Unhandled input format: " + format);
    }
}
