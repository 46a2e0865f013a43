/*
 * Converts AppInfo to and from one tagged object. Writing opens the object, emits the version as
 * field 1 and the package name as field 2, then back-fills the length. Reading finds the object's
 * end and dispatches on each field id until the position reaches that end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tagged-field codec for AppInfo: field 1 is the version, field 2 the package name. Same framing
 * rules as BundleCreator.
 */
public class AppInfoCreator implements Parcelable.Creator<AppInfo> {
    static void writeToParcel(AppInfo appInfo,
                              Parcel out,
                              int flags) {
        int objectStart = ParcelWriter.beginObject(out);
        ParcelWriter.writeInt(out, 1, appInfo.versionCode);
        // With writeNull false, a null package name writes no field at all, so the reader keeps
        // its null default.
        ParcelWriter.writeString(out, 2, appInfo.packageName, false);
        ParcelWriter.finishObject(out, objectStart);
    }

    public AppInfo readFromParcel(Parcel in) {
        int objectEnd = ParcelReader.readObjectEnd(in);
        int versionCode = 0;
        String packageName = null;
        while (in.dataPosition() < objectEnd) {
            int header = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = ParcelReader.readInt(in, header);
                    break;
                case 2:
                    packageName = ParcelReader.readString(in, header);
                    break;
                // Unknown ids are skipped by their declared length, so extra fields do not stop
                // the read.
                default:
                    ParcelReader.skipField(in, header);
                    break;
            }
        }
        // A field length that reaches past objectEnd leaves the position beyond it; that case is
        // rejected here.
        if (in.dataPosition() != objectEnd) {
            throw new ParcelReader.ParseException("Overread allowed size end=" + objectEnd, in);
        }
        return new AppInfo(versionCode, packageName);
    }

    @Override
    public AppInfo[] newArray(int size) {
        return new AppInfo[size];
    }

    @Override
    public AppInfo createFromParcel(Parcel parcel) {
        return this.readFromParcel(parcel);
    }
}
