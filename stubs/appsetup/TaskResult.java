// Stand-in for FlutterFire's Pigeon PigeonInitializeResponse as the core plugin awaits it; FirebaseAppResult is one.
package appsetup;

public class TaskResult {
}
