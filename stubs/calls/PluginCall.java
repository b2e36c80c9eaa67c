// Stand-in for a plugin's decoded call, as a plugin task hands it to its channel (type only: no task of the app is
// built with one).
package calls;

public class PluginCall {
}
