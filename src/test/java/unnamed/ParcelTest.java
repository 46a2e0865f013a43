/*
 * Checks the tagged-field parcel format in two ways. BundleParcel and EventParcel are written and
 * read back through one Parcel. Objects framed by hand with ParcelWriter then test the reader's
 * rules for unknown fields, missing fields and a field that runs past the object end. JUnit gives
 * each test a fresh Parcel, and the @After method recycles it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    /**
     * Each test writes from position 0 and rewinds to 0 before reading.
     */
    private final Parcel parcel = Parcel.obtain();

    @After
    public void recycle() {
        parcel.recycle();
    }

    private static Bundle bundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("count", 2);
        bundle.putString("screen", "home");
        return bundle;
    }

    @Test
    public void bundleParcelRoundTrip() {
        new BundleParcel(3, bundle()).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        BundleParcel read = BundleParcel.CREATOR.createFromParcel(parcel);

        assertEquals(3, read.versionCode);
        assertEquals(2, read.getBundle().getInt("count"));
        assertEquals("home", read.getBundle().getString("screen"));
        // Reading stopped exactly at the end of the written data, so the reader consumed the whole
        // object and nothing more.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test
    public void eventParcelRoundTrip() {
        // The timestamp exceeds the int range, so this checks that the long is kept whole.
        new EventParcel(1, "screen_view", new BundleParcel(2, bundle()), "app", 1234567890123L).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        EventParcel read = EventParcel.CREATOR.createFromParcel(parcel);

        assertEquals(1, read.versionCode);
        assertEquals("screen_view", read.name);
        assertEquals(2, read.args.versionCode);
        assertEquals("home", read.args.getBundle().getString("screen"));
        assertEquals("app", read.origin);
        assertEquals(1234567890123L, read.creationTimestamp);
    }

    @Test
    public void unknownFieldIsSkippedAndMissingFieldKeepsItsDefault() {
        int start = ParcelWriter.beginObject(parcel);
        // Ids 9 and 8 mean nothing to the EventParcel reader and are skipped, while id 2 is its
        // name. Every other field is absent and keeps 0 or null.
        ParcelWriter.writeString(parcel, 9, "from a newer writer", false);
        ParcelWriter.writeLong(parcel, 8, 42L);
        ParcelWriter.writeString(parcel, 2, "app_open", false);
        ParcelWriter.finishObject(parcel, start);
        parcel.setDataPosition(0);

        EventParcel read = EventParcel.CREATOR.createFromParcel(parcel);

        assertEquals("app_open", read.name);
        assertEquals(0, read.versionCode);
        assertNull(read.args);
        assertNull(read.origin);
        assertEquals(0, read.creationTimestamp);
    }

    @Test
    public void fieldRunningPastTheObjectEndIsRejected() {
        int start = ParcelWriter.beginObject(parcel);
        // Field 1 claims 8 bytes, but only 4 stand inside the object.
        parcel.writeInt((8 << 16) | 1);
        parcel.writeInt(5);
        ParcelWriter.finishObject(parcel, start);
        // This int after the object end gives the 8-byte field real bytes to read past the end, so
        // the rejection has to come from the reader's end check.
        parcel.writeInt(0);
        parcel.setDataPosition(0);

        assertThrows(ParcelReader.ParseException.class, () -> BundleParcel.CREATOR.createFromParcel(parcel));
    }
}
