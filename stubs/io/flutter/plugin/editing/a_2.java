// Stand-in for a renamed interface of Flutter's editing package that ChannelHandler implements (type only).
package io.flutter.plugin.editing;

public interface a_2 {
}
