// Stand-in for Gson's reflection accessor (renamed); no member is called.
package J3;

public final class k_2 {
}
