// Stand-in for an R8-merged class (renamed): DataTransport's ClientMetrics.Builder (window, log sources,
// storage use, namespace).
package app.channel.handlers;

import java.util.List;

public final class ChannelBuilder {
    public Object primary;
    public List items;
    public Object secondary;
    public String label;

    public ChannelBuilder() {
    }
}
