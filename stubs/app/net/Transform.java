// Stand-in for DataTransport transformer constants (renamed): the payload format a transformer writes.
package app.net;

public final class Transform {
    public static final Transform JSON = new Transform("json");
    public static final Transform PROTO = new Transform("proto");

    public final String format;

    private Transform(String format) {
        this.format = format;
    }
}
