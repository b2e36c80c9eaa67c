// Stand-in for Kotlin's Function1 under another name (invoke): the save callback; it is an N6.b_2 too.
package callbacks;

public interface ContentPart extends N6.ContentPart {
}
