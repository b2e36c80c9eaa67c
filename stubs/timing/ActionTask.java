// Stand-in for Kotlin's Function0 read as a clock (invoke is now).
package timing;

public interface ActionTask {
    Object now();
}
