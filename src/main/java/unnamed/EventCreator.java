/*
 * Writes an EventParcel as a tagged object with five fields: version code, name, arguments as a
 * nested BundleParcel, origin and creation timestamp. Reading accepts those fields in any order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class EventCreator implements Parcelable.Creator<EventParcel> {
    static void writeToParcel(EventParcel eventParcel,
                              Parcel out,
                              int flags) {
        // Field ids 1 to 5 here must match the case labels in readFromParcel, or values land in
        // the wrong field or are skipped.
        int objectStart = ParcelWriter.beginObject(out);
        ParcelWriter.writeInt(out, 1, eventParcel.versionCode);
        ParcelWriter.writeString(out, 2, eventParcel.name, false);
        // The caller's flags are passed on to the nested BundleParcel.
        ParcelWriter.writeParcelable(out, 3, eventParcel.args, flags, false);
        ParcelWriter.writeString(out, 4, eventParcel.origin, false);
        ParcelWriter.writeLong(out, 5, eventParcel.creationTimestamp);
        ParcelWriter.finishObject(out, objectStart);
    }

    public EventParcel readFromParcel(Parcel parcel) {
        // The defaults below apply to any field absent from the parcel: 0 for the numbers and null
        // for the objects.
        int objectEnd = ParcelReader.readObjectEnd(parcel);
        int versionCode = 0;
        long creationTimestamp = 0;
        BundleParcel args = null;
        String name = null;
        String origin = null;
        while (parcel.dataPosition() < objectEnd) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    name = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    // The nested argument object is read through BundleParcel's creator, which
                    // mirrors how writeParcelable stored it.
                    args = ParcelReader.readParcelable(parcel, header, BundleParcel.CREATOR);
                    break;
                case 4:
                    origin = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    creationTimestamp = ParcelReader.readLong(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // A position past objectEnd means a field read ran beyond the object, which is reported as
        // a ParseException.
        if (parcel.dataPosition() != objectEnd) {
            throw new ParcelReader.ParseException("Overread allowed size end=" + objectEnd, parcel);
        }
        return new EventParcel(versionCode, name, args, origin, creationTimestamp);
    }

    public EventParcel[] createArray(int size) {
        return new EventParcel[size];
    }

    @Override
    public EventParcel[] newArray(int size) {
        return this.createArray(size);
    }

    @Override
    public EventParcel createFromParcel(Parcel parcel) {
        return this.readFromParcel(parcel);
    }
}
