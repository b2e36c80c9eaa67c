// Stand-in for Play services' SafeParcel creators (renamed, merged): kind 9 reads a VersionedTagsParcelable.
package app.runner;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProviderBinding implements Parcelable.Creator {
    /**
     * Every kind reads a VersionedTagsParcelable here.
     */
    public final int kind;

    public ProviderBinding(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        VersionedTagsParcelable value = new VersionedTagsParcelable();
        int end = objectEnd(parcel, parcel.readInt());
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
            int next = parcel.dataPosition() + size;
            switch (header & 0xFFFF) {
                case 2:
                    value.version = parcel.readInt();
                    break;
                case 3:
                    value.tags = parcel.createStringArray();
                    break;
                default:
                    break;
            }
            parcel.setDataPosition(next);
        }
        // Both format checks throw IllegalArgumentException here, while Play services' reader
        // throws its own ParseException.
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
        return value;
    }

    // The object header must carry id 20293; its size tells where the fields end.
    private static int objectEnd(Parcel parcel, int header) {
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int size = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
        return parcel.dataPosition() + size;
    }

    @Override
    public Object[] newArray(int size) {
        return new VersionedTagsParcelable[size];
    }
}
