// Stand-in for CameraX's Config.OptionPriority (renamed), called values only.
package app.elbenia.dispatch;

public enum Priority {
    HIGH_PRIORITY_REQUIRED,
    OPTIONAL
}
