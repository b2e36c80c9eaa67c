// Stand-in for an R8-merged lambda (renamed), int kind: kind 20 is in_app_purchase's callback for the user-choice
// billing notice, which takes the Dart side's answer and keeps nothing of it.
package C2;

public class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    public Object a(Object result) {
        return null;
    }
}
