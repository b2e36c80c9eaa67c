package app.ultra;

import kotlin.jvm.internal.Intrinsics;
import support.ServiceRegistry;

/**
 * Value type whose equality covers all five fields.
 */
public final class IssuedRecord {
    public final String id;
    public final int osId;
    public final BlockNoticeConfiguration configuration;
    public final String site;
    public final String rule;

    public IssuedRecord(String str, int i, BlockNoticeConfiguration blockNoticeConfiguration, String str2, String str3) {
        this.id = str;
        this.osId = i;
        this.configuration = blockNoticeConfiguration;
        this.site = str2;
        this.rule = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IssuedRecord)) {
            return false;
        }
        IssuedRecord issuedRecord = (IssuedRecord) obj;
        return Intrinsics.areEqual(this.id, issuedRecord.id) && this.osId == issuedRecord.osId && Intrinsics.areEqual(this.configuration, issuedRecord.configuration) && Intrinsics.areEqual(this.site, issuedRecord.site) && Intrinsics.areEqual(this.rule, issuedRecord.rule);
    }

    @Override
    public final int hashCode() {
        // id and configuration are dereferenced directly, so both must be non-null. site and rule
        // may be null.
        int iHashCode = (this.configuration.hashCode() + ((Integer.hashCode(this.osId) + (this.id.hashCode() * 31)) * 31)) * 31;
        String str = this.site;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.rule;
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Issued(id=");
        sb.append(this.id);
        sb.append(", osID=");
        sb.append(this.osId);
        sb.append(", configuration=");
        sb.append(this.configuration);
        sb.append(", site=");
        sb.append(this.site);
        sb.append(", rule=");
        return ServiceRegistry.finish(sb, this.rule, ")");
    }
}
