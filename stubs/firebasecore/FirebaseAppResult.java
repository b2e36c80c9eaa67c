// Stand-in for FlutterFire's Pigeon InitializeResponse: an initialized app as the Dart side reads it.
package firebasecore;

import java.util.Map;

public class FirebaseAppResult extends appsetup.TaskResult {
    public String name;
    public OptionsMessage options;
    public Boolean automaticDataCollection;
    public Map pluginConstants;
}
