// Stand-in for Firebase Analytics' DMA consent settings (TaskRunner spelling); app.measurement.DmaConsent extends it.
// Serialized as "source;consents;dmaRegion;cps".
package app.analytics;

import app.measurement.ConsentState;
import app.measurement.ConsentType;
import app.measurement.ConsentValue;

import java.util.EnumMap;
import java.util.Map;

public class DmaConsent {
    public final Map consents;
    public final int source;
    public final Boolean dmaRegion;
    public final String cpsDisplay;
    public final String serialized;

    protected DmaConsent(EnumMap consents, int source, Boolean dmaRegion, String cpsDisplay) {
        this.consents = consents;
        this.source = source;
        this.dmaRegion = dmaRegion;
        this.cpsDisplay = cpsDisplay;
        this.serialized = source + ";" + new ConsentState(consents, source).serialize() + ";" + dmaRegion + ";"
                + (cpsDisplay == null ? "" : cpsDisplay);
    }

    /** A missing or unreadable text gives empty consents at source 100. */
    public static DmaConsent parse(String text) {
        String[] parts = text == null ? new String[0] : text.split(";", -1);
        if (parts.length != 4) {
            return new app.measurement.DmaConsent(new EnumMap(ConsentType.class), 100, null, null);
        }
        EnumMap<ConsentType, ConsentValue> consents = new EnumMap(ConsentType.class);
        for (Map.Entry<ConsentType, ConsentValue> entry : ConsentState.parse(parts[1], 0).consents.entrySet()) {
            if (entry.getValue() != ConsentValue.UNINITIALIZED) {
                consents.put(entry.getKey(), entry.getValue());
            }
        }
        Boolean region = "null".equals(parts[2]) ? null : Boolean.valueOf(parts[2]);
        return new app.measurement.DmaConsent(consents, Integer.parseInt(parts[0]), region, parts[3].isEmpty() ? null : parts[3]);
    }

    @Override
    public String toString() {
        return serialized;
    }
}
