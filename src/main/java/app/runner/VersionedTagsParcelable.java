/*
 * Carries a version number and a tag array across a Parcel. writeToParcel opens an object header,
 * writes version as field 2 with a four-byte header and tags as field 3, then closes the header.
 */
package app.runner;

import android.os.Parcel;
import android.os.Parcelable;

import app.net.ParcelWriter;
import app.parcel.ParcelableBase;

public final class VersionedTagsParcelable extends ParcelableBase {
    public static final Parcelable.Creator<VersionedTagsParcelable> CREATOR = new ProviderBinding(9);
    public String[] tags;
    public int version;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeStringArray(parcel, 3, this.tags);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
