// Stand-in for media3's ExtractorInput (renamed), the members the tree implements; no checked exceptions.
package app.tasks;

public interface Input {
    long getLength();

    void peekFully(byte[] target, int offset, int length);

    boolean peekFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput);

    void advancePeek(int length);

    void resetPeek();

    long getPeekPosition();

    long getPosition();

    int read(byte[] target, int offset, int length);

    void readFully(byte[] target, int offset, int length);

    boolean readFullyOrEnd(byte[] target, int offset, int length, boolean allowEndOfInput);

    void skipFully(int length);
}
