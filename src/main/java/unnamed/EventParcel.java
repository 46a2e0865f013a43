/*
 * Immutable holder for one event's version, name, argument BundleParcel, origin and creation time.
 * writeToParcel hands the whole object to EventCreator's static writer, and CREATOR is an
 * EventCreator instance, so the encoding in both directions lives in that one class.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A measurement event, written as tagged fields by EventCreator.
 */
public class EventParcel implements Parcelable {
    public static final Parcelable.Creator<EventParcel> CREATOR = new EventCreator();

    public final int versionCode;
    public final String name;
    public final BundleParcel args;
    public final String origin;
    public final long creationTimestamp;

    public EventParcel(int versionCode, String name, BundleParcel args, String origin, long creationTimestamp) {
        this.versionCode = versionCode;
        this.name = name;
        this.args = args;
        this.origin = origin;
        this.creationTimestamp = creationTimestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        EventCreator.writeToParcel(this, out, flags);
    }
}
