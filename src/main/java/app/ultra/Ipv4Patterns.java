package app.ultra;

import app.text.RegexPattern;

public abstract class Ipv4Patterns {
    /**
     * Matches one to four dot-separated groups of one to three digits, such as 10.0.
     */
    public static final RegexPattern IPV4_PATTERN = new RegexPattern("^\\d{1,3}(\\.\\d{1,3}){0,3}$");
}
