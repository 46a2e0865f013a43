/*
 * Serializes a BundleParcel as a field-tagged object holding a version code as field 1 and a
 * Bundle as field 2. Reading walks the tagged fields until it reaches the recorded end position.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BundleCreator implements Parcelable.Creator<BundleParcel> {
    static void writeToParcel(BundleParcel bundleParcel,
                              Parcel out,
                              int flags) {
        // beginObject returns the position that finishObject needs to close the object, so every
        // field write must sit between the two calls.
        int objectStart = ParcelWriter.beginObject(out);
        ParcelWriter.writeInt(out, 1, bundleParcel.versionCode);
        ParcelWriter.writeBundle(out, 2, bundleParcel.getBundle(), false);
        ParcelWriter.finishObject(out, objectStart);
    }

    public BundleParcel readFromParcel(Parcel in) {
        // The absolute parcel position where the object ends, not its length. The loop reads until
        // it reaches that position.
        int objectEnd = ParcelReader.readObjectEnd(in);
        int version = 0;
        Bundle b = null;
        while (in.dataPosition() < objectEnd) {
            int header = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(in, header);
                    break;
                case 2:
                    b = ParcelReader.readBundle(in, header);
                    break;
                // Unknown field ids are skipped, so extra fields from another writer do not break
                // reading. Missing fields keep a version of 0 and a null bundle.
                default:
                    ParcelReader.skipField(in, header);
                    break;
            }
        }
        // The loop stops once the position reaches or passes the end, and landing past the end
        // means a field read overran the object.
        if (in.dataPosition() != objectEnd) {
            throw new ParcelReader.ParseException("Overread allowed size end=" + objectEnd, in);
        }
        return new BundleParcel(version, b);
    }

    public BundleParcel[] createArray(int size) {
        return new BundleParcel[size];
    }

    @Override
    public BundleParcel[] newArray(int size) {
        return this.createArray(size);
    }

    @Override
    public BundleParcel createFromParcel(Parcel parcel) {
        return this.readFromParcel(parcel);
    }
}
