// Stand-in for Flutter's PlatformViewWrapper (cast target only).
package io.flutter.plugin.platform;

public class f_2 {
}
