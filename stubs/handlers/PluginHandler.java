// Stand-in for a plugin method handler whose channel handles a decoded call with its arguments.
package handlers;

import calls.PluginCall;

import java.util.Map;

public class PluginHandler {
    public Channel channel;

    public interface Channel {
        void handle(PluginCall call, Map arguments);
    }
}
