// Stand-in for Flutter's PlatformViewBufferResized: what a resize answers through (type only).
package app.bridge;

public interface ResizeCallback {
}
