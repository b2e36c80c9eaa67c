// Stand-in for kotlinx-datetime's DateTimeFormatBuilder (renamed): appends literal text to a format.
package output;

public interface StringSink {
    void write(String text);
}
