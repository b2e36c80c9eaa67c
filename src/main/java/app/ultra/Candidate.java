/*
 * Immutable value pairing an integer rank with a blocked flag. It provides field-wise equality, a
 * matching hash and a readable string form.
 */
package app.ultra;

public final class Candidate {
    public final int rank;
    public final boolean blocked;

    public Candidate(int rank, boolean blocked) {
        this.rank = rank;
        this.blocked = blocked;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Candidate)) {
            return false;
        }
        Candidate candidate = (Candidate) other;
        return this.rank == candidate.rank && this.blocked == candidate.blocked;
    }

    @Override
    public final int hashCode() {
        // The rank's hash times 31 plus the flag's hash: rank 2, unblocked gives 2 * 31 + 1237 =
        // 1299.
        return Boolean.hashCode(this.blocked) + (Integer.hashCode(this.rank) * 31);
    }

    @Override
    public final String toString() {
        return "Candidate(rank=" + this.rank + ", blocked=" + this.blocked + ")";
    }
}
