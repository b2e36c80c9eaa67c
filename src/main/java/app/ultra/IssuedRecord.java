/*
 * Immutable value for one issued notice. It holds an id, an integer OS id, the configuration the
 * notice came from, and optional site and rule strings. Equality and hashing compare all five
 * fields.
 */
package app.ultra;

import kotlin.jvm.internal.Intrinsics;
import support.ServiceRegistry;

public final class IssuedRecord {
    public final String id;
    public final int osId;
    public final BlockNoticeConfiguration configuration;
    public final String site;
    public final String rule;

    public IssuedRecord(String id, int osId, BlockNoticeConfiguration configuration, String site, String rule) {
        this.id = id;
        this.osId = osId;
        this.configuration = configuration;
        this.site = site;
        this.rule = rule;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IssuedRecord)) {
            return false;
        }
        IssuedRecord issuedRecord = (IssuedRecord) other;
        // Intrinsics.areEqual treats two nulls as equal, so records with a null site or rule still
        // compare by value.
        return Intrinsics.areEqual(this.id, issuedRecord.id) && this.osId == issuedRecord.osId && Intrinsics.areEqual(this.configuration, issuedRecord.configuration) && Intrinsics.areEqual(this.site, issuedRecord.site) && Intrinsics.areEqual(this.rule, issuedRecord.rule);
    }

    @Override
    public final int hashCode() {
        // Folds id, osId and configuration into the usual multiply-by-31 chain. Id and
        // configuration are dereferenced directly, so they must be non-null here, while a null
        // site or rule adds 0.
        int hash = (this.configuration.hashCode() + ((Integer.hashCode(this.osId) + (this.id.hashCode() * 31)) * 31)) * 31;
        String site = this.site;
        int hashWithSite = (hash + (site == null ? 0 : site.hashCode())) * 31;
        String rule = this.rule;
        return hashWithSite + (rule != null ? rule.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The text labels the record Issued and the OS id osID, not by the class and field names.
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
