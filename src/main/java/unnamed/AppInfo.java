package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app a call to the measurement service is made for, written as tagged fields by
 * AppInfoCreator.
 */
public class AppInfo implements Parcelable {
    public static final Parcelable.Creator<AppInfo> CREATOR = new AppInfoCreator();

    public final int versionCode;
    public final String packageName;

    public AppInfo(int versionCode, String packageName) {
        this.versionCode = versionCode;
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        AppInfoCreator.writeToParcel(this, out, flags);
    }
}
