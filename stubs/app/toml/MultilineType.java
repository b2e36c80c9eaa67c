// Stand-in for ktoml's MultilineType (renamed): the TOML values that may span lines, with their delimiters.
package app.toml;

public enum MultilineType {
    ARRAY("[", "]"),
    BASIC_STRING("\"\"\"", "\"\"\""),
    LITERAL_STRING("'''", "'''"),
    NOT_A_MULTILINE("", "");

    private final String open;
    private final String close;

    MultilineType(String open, String close) {
        this.open = open;
        this.close = close;
    }

    public String openDelimiter() {
        return open;
    }

    public String closeDelimiter() {
        return close;
    }
}
