// Stand-in for a plugin task's result: success with a value, or the exception the handler threw.
package pluginresults;

public interface PluginResult {
    void success(Object value);

    void error(RuntimeException exception);
}
