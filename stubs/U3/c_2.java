// Stand-in for Play Core's component Provider (renamed: a is get).
package U3;

public interface c_2 {
    Object a();
}
