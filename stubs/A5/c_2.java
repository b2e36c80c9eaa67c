// Stand-in for a plugin's success callback (renamed Kotlin lambda) that hears a task's result.
package A5;

public interface c_2 extends N6.b_2<Object, Object> {
}
