/*
 * Decides from one line whether its value opens a multiline array, basic string or literal string
 * that continues on later lines; config is only checked for null.
 */
package app.runner;

import app.config.Config;
import kotlin.jvm.internal.Intrinsics;
import app.toml.MultilineType;
import kotlin.text.StringsKt;

public abstract class TomlValueTypeKt {
    public static MultilineType detectMultilineType(String text, Config config) {
        Intrinsics.checkNotNullParameter(config, "config");
        String stripped = TomlStringsKt.stripComment(text, true);
        int valueStartIndex = -1;
        int index = 0;
        // The value starts after the first = in the comment-free line, found without regard to
        // quotes; a line with no = is not multiline.
        while (true) {
            if (index >= stripped.length()) {
                break;
            } else if (stripped.charAt(index) == '=') {
                valueStartIndex = index;
                break;
            } else {
                index++;
            }
        }
        if (valueStartIndex == -1) {
            return MultilineType.NOT_A_MULTILINE;
        }
        String substring = stripped.substring(valueStartIndex + 1);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        String value = StringsKt.trim(substring).toString();
        // The checks run in order: an array that opens but does not close, then a basic string,
        // then a literal string whose opening delimiter appears exactly once in the value.
        MultilineType array = MultilineType.ARRAY;
        if (StringsKt.startsWith(value, array.openDelimiter(), false) && !StringsKt.endsWith(value, array.closeDelimiter(), false)) {
            return array;
        }
        MultilineType basicString = MultilineType.BASIC_STRING;
        if (StringsKt.startsWith(value, basicString.openDelimiter(), false) && TomlStringsKt.countOccurrences(value, basicString.openDelimiter()) == 1) {
            return basicString;
        }
        MultilineType literalString = MultilineType.LITERAL_STRING;
        return (!StringsKt.startsWith(value, literalString.openDelimiter(), false) || TomlStringsKt.countOccurrences(value, literalString.openDelimiter()) != 1) ? MultilineType.NOT_A_MULTILINE : literalString;
    }
}
