// Stand-in for Firebase components' ComponentFactory (renamed: j is create).
package x4;

public interface l_2 {
    Object j(r4.s_2 container);
}
