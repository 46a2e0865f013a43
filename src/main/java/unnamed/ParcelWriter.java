package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes tagged fields. A field is an int header, the field id in its low 16 bits and the
 * payload's length in its high 16 bits, or 0xFFFF there with the length in the next int; then
 * the payload. An object is a field with id 0x4F45 whose payload is its fields.
 */
final class ParcelWriter {
    static final int OBJECT_ID = 0x4F45;

    private ParcelWriter() {
    }

    /**
     * Writes an object header with a placeholder length and returns where its payload starts.
     */
    static int beginObject(Parcel out) {
        return beginField(out, OBJECT_ID);
    }

    /**
     * Fills in the length of the object begun at start.
     */
    static void finishObject(Parcel out, int start) {
        finishField(out, start);
    }

    static void writeInt(Parcel out, int id, int value) {
        writeHeader(out, id, 4);
        out.writeInt(value);
    }

    static void writeLong(Parcel out, int id, long value) {
        writeHeader(out, id, 8);
        out.writeLong(value);
    }

    static void writeString(Parcel out, int id, String value, boolean writeNull) {
        writeVariable(out, id, value, writeNull, () -> out.writeString(value));
    }

    static void writeBundle(Parcel out, int id, Bundle value, boolean writeNull) {
        writeVariable(out, id, value, writeNull, () -> out.writeBundle(value));
    }

    static void writeParcelable(Parcel out, int id, Parcelable value, int flags, boolean writeNull) {
        writeVariable(out, id, value, writeNull, () -> value.writeToParcel(out, flags));
    }

    /**
     * A null value writes nothing, or with writeNull a header of length 0. Any other value writes
     * a placeholder length, then its payload, then fills the length in.
     */
    private static void writeVariable(Parcel out, int id, Object value, boolean writeNull, Runnable payload) {
        if (value == null) {
            if (writeNull) {
                writeHeader(out, id, 0);
            }
            return;
        }
        int start = beginField(out, id);
        payload.run();
        finishField(out, start);
    }

    private static void writeHeader(Parcel out, int id, int length) {
        if (length >= 0xFFFF) {
            out.writeInt(0xFFFF0000 | id);
            out.writeInt(length);
        }
        else {
            out.writeInt((length << 16) | id);
        }
    }

    private static int beginField(Parcel out, int id) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    private static void finishField(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }
}
