// Stand-in for Firebase Analytics' consent settings: a value per consent type and the source that set them.
// A lower source number takes precedence (-10 manifest, 0 API, 30 TCF, 100 none).
package app.measurement;

import java.util.EnumMap;
import java.util.Map;

public final class ConsentState {
    public final EnumMap<ConsentType, ConsentValue> consents;
    public final int source;

    public ConsentState(int source) {
        this(new EnumMap(ConsentType.class), source);
    }

    public ConsentState(EnumMap consents, int source) {
        this.consents = consents;
        this.source = source;
    }

    public static boolean canOverride(int proposed, int current) {
        return proposed <= current;
    }

    /** Only an explicit denial withholds consent. */
    public boolean isGranted(ConsentType type) {
        return consents.get(type) != ConsentValue.DENIED;
    }

    public boolean allows(app.analytics.ConsentType type) {
        return isGranted(ConsentType.valueOf(type.name()));
    }

    /** One character per consent type: '-' unset, '1' granted, '0' denied. */
    public String serialize() {
        StringBuilder text = new StringBuilder();
        for (ConsentType type : ConsentType.values()) {
            ConsentValue value = consents.get(type);
            text.append(value == null || value == ConsentValue.UNINITIALIZED ? '-' : value == ConsentValue.GRANTED ? '1' : '0');
        }
        return text.toString();
    }

    public static ConsentState parse(String text, int source) {
        EnumMap<ConsentType, ConsentValue> consents = new EnumMap(ConsentType.class);
        for (ConsentType type : ConsentType.values()) {
            char c = text == null || text.length() <= type.ordinal() ? '-' : text.charAt(type.ordinal());
            consents.put(type, c == '1' ? ConsentValue.GRANTED : c == '0' ? ConsentValue.DENIED : ConsentValue.UNINITIALIZED);
        }
        return new ConsentState(consents, source);
    }

    /** These consents with every value that the other one sets laid over them, at the other's source. */
    public ConsentState merge(ConsentState other) {
        EnumMap<ConsentType, ConsentValue> merged = new EnumMap(consents);
        for (Map.Entry<ConsentType, ConsentValue> entry : other.consents.entrySet()) {
            if (entry.getValue() != ConsentValue.UNINITIALIZED) {
                merged.put(entry.getKey(), entry.getValue());
            }
        }
        return new ConsentState(merged, other.source);
    }

    @Override
    public String toString() {
        return serialize() + "@" + source;
    }
}
