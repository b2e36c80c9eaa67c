// Stand-in for ML Kit's Cleaner reference (renamed): it stays in its registry until its referent is collected.
package app.refs;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class TrackedReference extends PhantomReference {
    public final Set registry;
    public final Object owner;

    public TrackedReference(Object referent, ReferenceQueue queue, Set registry, Object owner) {
        super(referent, queue);
        this.registry = registry;
        this.owner = owner;
        registry.add(this);
    }
}
