// Stand-in for Kotlin's LinesSequence (merged, renamed): the lines of a reader as a sequence.
package collections;

import java.io.BufferedReader;
import java.util.Iterator;

import kotlin.io.TextStreamsKt;
import kotlin.sequences.Sequence;

public final class ReaderLines implements Sequence {
    public final int kind;
    public final BufferedReader reader;

    public ReaderLines(int kind, BufferedReader reader) {
        this.kind = kind;
        this.reader = reader;
    }

    @Override
    public Iterator iterator() {
        return TextStreamsKt.lineSequence(reader).iterator();
    }
}
