package app.ultra;


public abstract class Ipv4Patterns {
    /**
     * Matches one to four dot-separated groups of one to three digits, such as 10.0.
     */
    public static final e8.j_2 IPV4_PATTERN = new e8.j_2("^\\d{1,3}(\\.\\d{1,3}){0,3}$");
}
