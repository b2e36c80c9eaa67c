// Stand-in for Flutter's TextInputPlugin.InputTarget.Type (renamed), called constants only.
package io.flutter.plugin.editing;

public enum j_2 {
    VIRTUAL_DISPLAY_PLATFORM_VIEW
}
