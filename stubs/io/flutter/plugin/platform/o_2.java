// Stand-in for Flutter's VirtualDisplayController (cast target only).
package io.flutter.plugin.platform;

public class o_2 {
}
