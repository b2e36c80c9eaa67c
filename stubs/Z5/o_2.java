// Stand-in for a plugin's failure callback (renamed Kotlin lambda) that hears a task's error message.
package Z5;

public interface o_2 extends N6.b_2<String, Object> {
}
