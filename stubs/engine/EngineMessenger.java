// Stand-in for Flutter's DartExecutor as a messenger; g6.b_2 is the one implementation.
package engine;

public interface EngineMessenger extends messaging.Messenger {
}
