// Stand-in for Gson's ObjectConstructor (renamed): makes a new instance.
package c5;

public interface o_2 {
    Object g();
}
