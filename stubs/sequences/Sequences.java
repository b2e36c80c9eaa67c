// Stand-in for Kotlin's SequencesKt.constrainOnce (renamed).
package sequences;

import kotlin.sequences.Sequence;

public final class Sequences {
    private Sequences() {
    }

    public static Object once(Object sequence) {
        // Always makes a new wrapper, even around a sequence already constrained to one pass,
        // while Kotlin's constrainOnce returns such a sequence as it is.
        return new OnceSequence((Sequence) sequence);
    }
}
