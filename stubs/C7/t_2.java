// Stand-in for Firebase components' ComponentFactory under another name; the same type as x4.l_2.
package C7;

public interface t_2 extends x4.l_2 {
}
