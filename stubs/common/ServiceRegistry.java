// Stand-in for an R8 string-concatenation helper (renamed).
package common;

public final class ServiceRegistry {
    private ServiceRegistry() {
    }

    public static String buildMessage(String prefix, String value) {
        return prefix + value;
    }
}
