// Stand-in for Kotlin's outlined string-template and data-class helpers, and for the encoder field-descriptor
// builder (app.common.Descriptors), called members only.
package support;

public final class ServiceRegistry {
    private ServiceRegistry() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String finish(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static int hashStep(String value, int acc, int multiplier) {
        return (acc + value.hashCode()) * multiplier;
    }

    public static String indexMessage(String prefix, int index, int size, String middle) {
        return prefix + index + middle + size;
    }

    public static StringBuilder startMessage(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static Object bind(Class annotationType, Object annotation) {
        return app.common.Descriptors.tagged(annotationType, annotation);
    }

    public static Object register(Object properties) {
        return app.common.Descriptors.build(properties);
    }
}
