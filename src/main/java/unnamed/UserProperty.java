/*
 * Immutable versioned name/value pair that Android rebuilds through CREATOR and writes through
 * UserPropertyCreator, so one class holds the tagged-field layout for both directions.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named user property, written as tagged fields by UserPropertyCreator.
 */
public class UserProperty implements Parcelable {
    public static final Parcelable.Creator<UserProperty> CREATOR = new UserPropertyCreator();

    public final int versionCode;
    public final String name;
    public final String value;

    public UserProperty(int versionCode, String name, String value) {
        this.versionCode = versionCode;
        this.name = name;
        this.value = value;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        UserPropertyCreator.writeToParcel(this, out, flags);
    }
}
