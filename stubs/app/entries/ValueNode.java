// Stand-in for Guava's MoreObjects.ToStringHelper.ValueHolder (renamed, merged; kind picks the merged role): one value of a toString chain.
package app.entries;

public final class ValueNode {
    public Object value;
    public Object next;

    public ValueNode(int kind, boolean unnamed) {
    }
}
