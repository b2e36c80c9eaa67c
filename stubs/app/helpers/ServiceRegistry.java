// Stand-in for Kotlin's data-class toString and hashCode steps (outlined), called members only.
package app.helpers;

public final class ServiceRegistry {
    private ServiceRegistry() {
    }

    public static String appendValue(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static int combineHash(String value, int acc, int multiplier) {
        return (acc + value.hashCode()) * multiplier;
    }
}
