// Stand-in for Guava's MoreObjects.ToStringHelper (renamed): collects values after a class name; toString hands on to Guava.
package app.runner;

import app.entries.ValueNode;

import com.google.common.base.MoreObjects;

public final class NoticeScheduler {
    public final String className;
    public final ValueNode head = new ValueNode(8, false);
    public Object tail = head;

    public NoticeScheduler(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(className);
        for (ValueNode node = (ValueNode) head.next; node != null; node = (ValueNode) node.next) {
            helper.addValue(node.value);
        }
        return helper.toString();
    }
}
