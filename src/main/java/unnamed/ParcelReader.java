/*
 * Decodes ParcelWriter's format. A caller first calls readObjectEnd, then repeats readHeader,
 * getFieldId and one typed read or skipField until the position reaches the returned end. All
 * typed reads share read, which takes the payload length from the header through readSize.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;

/**
 * Reads the tagged fields that ParcelWriter writes. Each read leaves the position at the end of
 * the field's payload, and a payload of length 0 reads as null.
 */
final class ParcelReader {
    /**
     * Data that does not follow the tagged-field format.
     */
    static class ParseException extends RuntimeException {
        ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    private ParcelReader() {
    }

    /**
     * Reads an object header and returns the absolute position where the object ends.
     */
    static int readObjectEnd(Parcel in) {
        int header = readHeader(in);
        int size = readSize(in, header);
        // start is taken after readSize, so it lies past either header form, one int or two.
        int start = in.dataPosition();
        if (getFieldId(header) != ParcelWriter.OBJECT_ID) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), in);
        }
        int end = start + size;
        // end < start catches int overflow: start 100 with size 0x7FFFFFF0 wraps end negative.
        if (end < start || end > in.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, in);
        }
        return end;
    }

    static int readHeader(Parcel in) {
        return in.readInt();
    }

    static int getFieldId(int header) {
        // The id is the low 16 bits: header 0x00040001 gives id 1 and, in readSize, length 4.
        return header & 0xFFFF;
    }

    static int readInt(Parcel in, int header) {
        Integer value = read(in, header, Parcel::readInt);
        // A length-0 field comes back from read as null and is returned as 0.
        return value != null ? value : 0;
    }

    static long readLong(Parcel in, int header) {
        Long value = read(in, header, Parcel::readLong);
        return value != null ? value : 0;
    }

    static String readString(Parcel in, int header) {
        return read(in, header, Parcel::readString);
    }

    static Bundle readBundle(Parcel in, int header) {
        return read(in, header, Parcel::readBundle);
    }

    static <T> T readParcelable(Parcel in, int header, Parcelable.Creator<T> creator) {
        return read(in, header, creator::createFromParcel);
    }

    static void skipField(Parcel in, int header) {
        int size = readSize(in, header);
        in.setDataPosition(in.dataPosition() + size);
    }

    private static int readSize(Parcel in, int header) {
        // High 16 bits of all ones mean the length follows in the next int; ParcelWriter's
        // beginField always writes that form, with the length back-filled.
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return header >>> 16;
        }
        return in.readInt();
    }

    private static <T> T read(Parcel in, int header, Function<Parcel, T> reader) {
        int size = readSize(in, header);
        if (size == 0) {
            return null;
        }
        int start = in.dataPosition();
        T value = reader.apply(in);
        // The position is set from the declared size, not from what reader consumed, so the next
        // header is read at the right place.
        in.setDataPosition(start + size);
        return value;
    }
}
