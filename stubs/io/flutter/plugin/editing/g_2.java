// Stand-in for Flutter's SpellCheckPlugin (renamed: a is initiateSpellCheck). There is no spell checker service here,
// so a request is answered with the error of a failed spell-check session.
package io.flutter.plugin.editing;

import io.flutter.plugin.common.MethodChannel;

public class g_2 {
    public void a(String locale, String text, MethodChannel.Result result) {
        result.error("error", "No spell checker session for " + locale, null);
    }
}
