// Stand-in for a plugin event handler whose channel handles a decoded call with its arguments.
package events;

import handlers.PluginHandler;

public class PluginEventHandler {
    public PluginHandler.Channel channel;
}
