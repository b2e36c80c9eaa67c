/*
 * Line-level string helpers for TOML-style text: joining backslash-continued lines, counting
 * substrings, finding characters outside quotes, and stripping comments and delimiters.
 * Quote-aware searches first blank out escaped quotes with equal-length placeholders, so indexes
 * found in the cleaned text still point into the original.
 */
package app.runner;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.mapping.CharMapper;
import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public abstract class TomlStringsKt {
    /**
     * Splits on each backslash-newline pair and joins the pieces with no separator and no limit,
     * dropping the continuations: a, backslash, newline, b becomes ab. Text with no such pair is
     * returned as is.
     */
    public static final String joinLines(String text) {
        List items = StringsKt.split(text, new String[]{"\\\n"}, false, 0);
        if (items.size() != 1) {
            return CollectionsKt.joinToString(items, "", "", "", -1, "...", new CharMapper(0));
        }
        return text;
    }

    /**
     * Counts non-overlapping matches as the number of pieces minus one; ''' x ''' split on '''
     * gives three pieces and so 2.
     */
    public static final int countOccurrences(String text, String substring) {
        Intrinsics.checkNotNullParameter(substring, "substring");
        return StringsKt.split(text, new String[]{substring}, false, 0).size() - 1;
    }

    /**
     * Returns the index in the whole text, not in the slice, of the first charToLookFor outside
     * quotes, or -1 if there is none. A quote opens with either quote character and closes only on
     * the same one. Example: in a = "x#y" # c, the # at 6 is quoted and 10 is returned.
     */
    public static final int indexOfOutsideQuotes(String text, boolean parsingMultiline, char charToLookFor, int startOffsetInSlice) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        String stripped = stripEscapedQuotes(text.substring(startOffsetInSlice), parsingMultiline);
        Character currentQuote = null;
        int counter = 0;
        for (int index = 0; index < stripped.length(); index++) {
            char ch = stripped.charAt(index);
            if (ch == charToLookFor && currentQuote == null) {
                return counter + startOffsetInSlice;
            }
            if (ch == '\"' || ch == '\'') {
                if (currentQuote == null) {
                    currentQuote = Character.valueOf(ch);
                } else if (currentQuote.charValue() == ch) {
                    currentQuote = null;
                }
            }
            counter++;
        }
        return -1;
    }

    /**
     * Replaces each escaped double or single quote with two underscores, keeping the length so
     * indexes stay valid. In multiline mode, text whose first quote is an apostrophe is returned
     * unchanged, so its backslashes stay literal.
     */
    public static String stripEscapedQuotes(String text, boolean parsingMultiline) {
        if (parsingMultiline) {
            Character firstQuoteFound = null;
            int index = 0;
            while (true) {
                if (index >= text.length()) {
                    break;
                }
                char ch = text.charAt(index);
                if (ch == '\"' || ch == '\'') {
                    firstQuoteFound = Character.valueOf(ch);
                    break;
                }
                index++;
            }
            if (firstQuoteFound != null && firstQuoteFound.charValue() == '\'') {
                return text;
            }
        }
        return StringsKt.replace(StringsKt.replace(text, "\\\"", "__", false), "\\'", "__", false);
    }

    /**
     * Drops all whitespace before checking, so "[ {a = 1} ]" counts as starting with "[{".
     */
    public static final boolean isArrayOrInlineTable(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (!CharsKt.isWhitespace(ch)) {
                sb.append(ch);
            }
        }
        return StringsKt.startsWith(sb.toString(), "[{", false);
    }

    /**
     * Keeps everything before the first unquoted #, including any trailing spaces.
     */
    public static final String stripComment(String text, boolean parsingMultiline) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        int commentIndex = indexOfOutsideQuotes(text, parsingMultiline, '#', 0);
        if (commentIndex == -1) {
            return text;
        }
        String substring = text.substring(0, commentIndex);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return substring;
    }

    /**
     * Always treats the text as multiline when finding #; returns the trimmed text after it, or an
     * empty string if there is no such #.
     */
    public static final String commentText(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        int commentIndex = indexOfOutsideQuotes(text, true, '#', 0);
        return commentIndex == -1 ? "" : StringsKt.trim(text.substring(commentIndex + 1)).toString();
    }

    /**
     * Strips the delimiter from both ends; if what remains starts with a newline followed only by
     * spaces, just that newline is kept. Example: with """ as the delimiter, """ then a newline,
     * three spaces and """ becomes a single newline.
     */
    public static final String trimTrailingDelimiterLine(String text, String delimiter) {
        if (StringsKt.startsWith(text, delimiter, false) && StringsKt.endsWith(text, delimiter, false)) {
            String asEmptyScope = StringsKt.removeSuffix(StringsKt.removePrefix(text, delimiter), delimiter);
            int indexOf = asEmptyScope.indexOf('\n');
            if (indexOf != -1) {
                String substring = StringsKt.removePrefix(asEmptyScope, "\n").substring(indexOf);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                for (int i = 0; i < substring.length(); i++) {
                    if (substring.charAt(i) != ' ') {
                        return asEmptyScope;
                    }
                }
                String firstLine = asEmptyScope.substring(0, indexOf + 1);
                Intrinsics.checkNotNullExpressionValue(firstLine, "substring(...)");
                return firstLine;
            }
            return asEmptyScope;
        }
        return text;
    }

    public static final String stripDelimiters(String text, String openDelimiter, String closeDelimiter) {
        if (!StringsKt.startsWith(text, openDelimiter, false) || !StringsKt.endsWith(text, closeDelimiter, false)) {
            return text;
        }
        return StringsKt.removeSuffix(StringsKt.removePrefix(text, openDelimiter), closeDelimiter);
    }
}
