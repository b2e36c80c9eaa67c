// Stand-in for Kotlin's outlined string-template and data-class helpers, and the registry the encoder field
// descriptors are registered in, called members only.
package support;

import java.util.AbstractMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServiceRegistry {
    public static final List<Object> registered = new CopyOnWriteArrayList<>();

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

    public static Object bind(Class type, Object value) {
        return new AbstractMap.SimpleImmutableEntry<>(type, value);
    }

    public static void register(Object binding) {
        registered.add(binding);
    }
}
