/*
 * Holds a regex accepting one to four dot-separated groups of one to three digits.
 */
package app.ultra;

import kotlin.text.Regex;


public abstract class Ipv4Patterns {
    public static final Regex IPV4_PATTERN = new Regex("^\\d{1,3}(\\.\\d{1,3}){0,3}$");
}
