/*
 * Writes a UserProperty as one framed object of three tagged fields and reads it back.
 * readFromParcel first learns where the object ends. It then reads headers and dispatches on the
 * field id until the position reaches that end. An unknown id is skipped, and a field that never
 * appears keeps its default of 0 or null. createFromParcel only forwards to readFromParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tagged-field codec for UserProperty: field 1 is the version, field 2 the name, field 3 the
 * value. Same framing rules as BundleCreator.
 */
public class UserPropertyCreator implements Parcelable.Creator<UserProperty> {
    static void writeToParcel(UserProperty property,
                              Parcel out,
                              int flags) {
        // The position that beginObject returns must be passed to finishObject once all fields are
        // written.
        int objectStart = ParcelWriter.beginObject(out);
        ParcelWriter.writeInt(out, 1, property.versionCode);
        ParcelWriter.writeString(out, 2, property.name, false);
        ParcelWriter.writeString(out, 3, property.value, false);
        ParcelWriter.finishObject(out, objectStart);
    }

    public UserProperty readFromParcel(Parcel in) {
        int objectEnd = ParcelReader.readObjectEnd(in);
        int versionCode = 0;
        String name = null;
        String value = null;
        // Field order in the parcel does not matter, and a repeated id overwrites the value read
        // before it.
        while (in.dataPosition() < objectEnd) {
            int header = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = ParcelReader.readInt(in, header);
                    break;
                case 2:
                    name = ParcelReader.readString(in, header);
                    break;
                case 3:
                    value = ParcelReader.readString(in, header);
                    break;
                default:
                    ParcelReader.skipField(in, header);
                    break;
            }
        }
        // The loop stops once the position is at or past the end, so a mismatch here means the
        // last field read ran beyond the object's declared size.
        if (in.dataPosition() != objectEnd) {
            throw new ParcelReader.ParseException("Overread allowed size end=" + objectEnd, in);
        }
        return new UserProperty(versionCode, name, value);
    }

    @Override
    public UserProperty[] newArray(int size) {
        return new UserProperty[size];
    }

    @Override
    public UserProperty createFromParcel(Parcel parcel) {
        return this.readFromParcel(parcel);
    }
}
