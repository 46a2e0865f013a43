/*
 * Carries a version number together with an Android Bundle. BundleCreator does the writing, and
 * through CREATOR it also does the reading.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Bundle with a version, written as tagged fields by BundleCreator.
 */
public class BundleParcel implements Parcelable {
    public static final Parcelable.Creator<BundleParcel> CREATOR = new BundleCreator();

    public final int versionCode;
    private final Bundle bundle;

    public BundleParcel(int versionCode, Bundle bundle) {
        this.versionCode = versionCode;
        this.bundle = bundle;
    }

    /**
     * Returns the held Bundle itself, not a copy.
     */
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        BundleCreator.writeToParcel(this, out, flags);
    }
}
