/*
 * Writes typed fields into an Android Parcel as id-tagged, length-prefixed records, and also
 * serves as a device-type detector and a map supplier. Every field writer skips a null value, so
 * an absent field leaves no bytes. Variable-size writers call writeHeader, write the payload, then
 * call finishWriting to back-fill its byte length. Arrays and lists prefix a count and write each
 * element through writeNestedParcelable.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

public class ParcelHelper implements LibraryInfo.ValueExtractor, Provider2 {
    public static final ParcelHelper DEVICE_DETECTOR = new ParcelHelper();
    public static final ParcelHelper PARCEL_WRITER_B = new ParcelHelper();
    public static final ParcelHelper PARCEL_WRITER_C = new ParcelHelper();
    public static final ParcelHelper PARCEL_WRITER_D = new ParcelHelper();

    public static void writeBundle(Parcel parcel, int i, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int writeHeader = writeHeader(parcel, i);
        parcel.writeBundle(bundle);
        finishWriting(parcel, writeHeader);
    }

    public static void writeBinder(Parcel parcel, int i, IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        int writeHeader = writeHeader(parcel, i);
        parcel.writeStrongBinder(iBinder);
        finishWriting(parcel, writeHeader);
    }

    public static void writeInteger(Parcel parcel, int i, Integer num) {
        if (num == null) {
            return;
        }
        // An int payload is 4 bytes, known up front, so the size goes into the header word and no
        // back-fill is needed.
        writeSizedHeader(parcel, i, 4);
        parcel.writeInt(num.intValue());
    }

    public static void writeParcelable(Parcel parcel, int i, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int writeHeader = writeHeader(parcel, i);
        parcelable.writeToParcel(parcel, flags);
        finishWriting(parcel, writeHeader);
    }

    public static void writeString(Parcel parcel, int i, String str) {
        if (str == null) {
            return;
        }
        int writeHeader = writeHeader(parcel, i);
        parcel.writeString(str);
        finishWriting(parcel, writeHeader);
    }

    public static void writeParcelableArray(Parcel parcel, int i, Parcelable[] parcelables, int flags) {
        if (parcelables == null) {
            return;
        }
        int writeHeader = writeHeader(parcel, i);
        int length = parcelables.length;
        parcel.writeInt(length);
        for (int i3 = 0; i3 < length; i3++) {
            Parcelable parcelable = parcelables[i3];
            // A null element is written as a single 0 int in place of a size-prefixed body.
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeNestedParcelable(parcel, parcelable, flags);
            }
        }
        finishWriting(parcel, writeHeader);
    }

    public static void writeParcelableList(Parcel parcel, int i, List list) {
        if (list == null) {
            return;
        }
        int writeHeader = writeHeader(parcel, i);
        int size2 = list.size();
        parcel.writeInt(size2);
        for (int i2 = 0; i2 < size2; i2++) {
            Parcelable parcelable = (Parcelable) list.get(i2);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // List elements are always written with flags 0, while the array writer passes its
                // flags through.
                writeNestedParcelable(parcel, parcelable, 0);
            }
        }
        finishWriting(parcel, writeHeader);
    }

    /**
     * All 16 high bits set mark that the size follows in the next int, and the 0 reserves that
     * slot. The return value is the position just past it, where the payload starts.
     */
    public static int writeHeader(Parcel parcel, int i) {
        parcel.writeInt(i | (-65536));
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeNestedParcelable(Parcel parcel, Parcelable parcelable, int i) {
        // Writes a placeholder int, then the parcelable. It then rewinds to overwrite the
        // placeholder with the byte count just written and moves back to the end.
        int dataPosition = parcel.dataPosition();
        parcel.writeInt(1);
        int dataPosition2 = parcel.dataPosition();
        parcelable.writeToParcel(parcel, i);
        int dataPosition3 = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }

    /**
     * i is the payload start from writeHeader, so i - 4 is the size slot. With a header at 0, i is
     * 8; a payload ending at 28 gets 20 written at 4, and the position returns to 28.
     */
    public static void finishWriting(Parcel parcel, int i) {
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    public static void writeSizedHeader(Parcel parcel, int i, int size) {
        // Small sizes are packed above the id: id 3 with size 4 gives 3 | (4 << 16) = 262147.
        // Sizes of 65535 or more use the all-ones marker plus a separate size int.
        if (size >= 65535) {
            parcel.writeInt(i | (-65536));
            parcel.writeInt(size);
            return;
        }
        parcel.writeInt(i | (size << 16));
    }

    @Override
    public String extract(Object obj) {
        Context context = (Context) obj;
        int i = Build.VERSION.SDK_INT;
        // Checks television, watch, automotive, then embedded only on SDK 26 or later. The first
        // match wins, and with no match the result is empty.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (i < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded";
    }

    @Override // unnamed.Provider2
    public Object get() {
        // Each call returns a new, independent sorted concurrent map.
        return new ConcurrentSkipListMap<>();
    }

    public static int beginObjectHeader(Parcel parcel) {
        return writeHeader(parcel, 20293);
    }
}
