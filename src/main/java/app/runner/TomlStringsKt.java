package app.runner;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.mapping.CharMapper;
import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public abstract class TomlStringsKt {
    /**
     * Removes every backslash-newline line continuation. Input without one comes back as the same
     * instance.
     */
    public static final String joinLines(String $this$joinLines) {
        List items = StringsKt.split($this$joinLines, new String[]{"\\\n"}, false, 0);
        if (items.size() != 1) {
            return CollectionsKt.joinToString(items, "", "", "", -1, "...", new CharMapper(0));
        }
        return $this$joinLines;
    }

    /**
     * The number of split pieces minus one. The substring "'''" in "'''x'''" gives 3 pieces, which
     * counts as 2.
     */
    public static final int countOccurrences(String $this$countOccurrences, String substring) {
        Intrinsics.checkNotNullParameter(substring, "substring");
        return StringsKt.split($this$countOccurrences, new String[]{substring}, false, 0).size() - 1;
    }

    /**
     * Returns the offset of charToLookFor in the original string, ignoring any inside single- or
     * double-quoted runs, or -1 if none. Only the quote that opened a run can close it.
     */
    public static final int indexOfOutsideQuotes(String $this$indexOfOutsideQuotes, boolean parsingMultiline, char charToLookFor, int startOffsetInSlice) {
        Intrinsics.checkNotNullParameter($this$indexOfOutsideQuotes, "<this>");
        // Escaped quotes become "__", which has the same length, so offsets still match the
        // original.
        String stripped = stripEscapedQuotes($this$indexOfOutsideQuotes.substring(startOffsetInSlice), parsingMultiline);
        Character currentQuote = null;
        int counter = 0;
        for (int index = 0; index < stripped.length(); index++) {
            char c = stripped.charAt(index);
            if (c == charToLookFor && currentQuote == null) {
                return counter + startOffsetInSlice;
            }
            if (c == '\"' || c == '\'') {
                if (currentQuote == null) {
                    currentQuote = Character.valueOf(c);
                } else if (currentQuote.charValue() == c) {
                    currentQuote = null;
                }
            }
            counter++;
        }
        return -1;
    }

    public static String stripEscapedQuotes(String $this$stripEscapedQuotes, boolean parsingMultiline) {
        // A literal string, whose first quote is a single quote, has no escapes, so its
        // backslashes are left as they are.
        if (parsingMultiline) {
            Character firstQuoteFound = null;
            int index = 0;
            while (true) {
                if (index >= $this$stripEscapedQuotes.length()) {
                    break;
                }
                char c = $this$stripEscapedQuotes.charAt(index);
                if (c == '\"' || c == '\'') {
                    firstQuoteFound = Character.valueOf(c);
                    break;
                }
                index++;
            }
            if (firstQuoteFound != null && firstQuoteFound.charValue() == '\'') {
                return $this$stripEscapedQuotes;
            }
        }
        return StringsKt.replace(StringsKt.replace($this$stripEscapedQuotes, "\\\"", "__", false), "\\'", "__", false);
    }

    public static final boolean isArrayOrInlineTable(String $this$isArrayOrInlineTable) {
        Intrinsics.checkNotNullParameter($this$isArrayOrInlineTable, "<this>");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < $this$isArrayOrInlineTable.length(); i++) {
            char ch = $this$isArrayOrInlineTable.charAt(i);
            if (!CharsKt.isWhitespace(ch)) {
                sb.append(ch);
            }
        }
        // Characters that CharClasses.isIgnored accepts are dropped first, so "[ {" also matches.
        return StringsKt.startsWith(sb.toString(), "[{", false);
    }

    public static final String stripComment(String $this$stripComment, boolean parsingMultiline) {
        Intrinsics.checkNotNullParameter($this$stripComment, "<this>");
        // A '#' inside quotes is part of the value, not a comment.
        int commentIndex = indexOfOutsideQuotes($this$stripComment, parsingMultiline, '#', 0);
        if (commentIndex == -1) {
            return $this$stripComment;
        }
        String substring = $this$stripComment.substring(0, commentIndex);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return substring;
    }

    public static final String commentText(String $this$commentText) {
        Intrinsics.checkNotNullParameter($this$commentText, "<this>");
        int commentIndex = indexOfOutsideQuotes($this$commentText, true, '#', 0);
        // Gives the trimmed text after the '#', or "" when the line has no comment.
        return commentIndex == -1 ? "" : StringsKt.trim($this$commentText.substring(commentIndex + 1)).toString();
    }

    public static final String trimTrailingDelimiterLine(String $this$trimTrailingDelimiterLine, String delimiter) {
        // Runs only when the text both starts and ends with the delimiter. If everything after the
        // first newline is spaces, only the part up to that newline is kept.
        if (StringsKt.startsWith($this$trimTrailingDelimiterLine, delimiter, false) && StringsKt.endsWith($this$trimTrailingDelimiterLine, delimiter, false)) {
            String asEmptyScope = StringsKt.removeSuffix(StringsKt.removePrefix($this$trimTrailingDelimiterLine, delimiter), delimiter);
            int indexOf = asEmptyScope.indexOf('\n');
            if (indexOf != -1) {
                String substring = StringsKt.removePrefix(asEmptyScope, "\n").substring(indexOf);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                for (int i = 0; i < substring.length(); i++) {
                    if (substring.charAt(i) != ' ') {
                        return asEmptyScope;
                    }
                }
                String substring2 = asEmptyScope.substring(0, indexOf + 1);
                Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                return substring2;
            }
            return asEmptyScope;
        }
        return $this$trimTrailingDelimiterLine;
    }

    public static final String stripDelimiters(String $this$stripDelimiters, String openDelimiter, String closeDelimiter) {
        // Input lacking either delimiter is returned unchanged.
        if (!StringsKt.startsWith($this$stripDelimiters, openDelimiter, false) || !StringsKt.endsWith($this$stripDelimiters, closeDelimiter, false)) {
            return $this$stripDelimiters;
        }
        return StringsKt.removeSuffix(StringsKt.removePrefix($this$stripDelimiters, openDelimiter), closeDelimiter);
    }
}
