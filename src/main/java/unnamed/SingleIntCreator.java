/*
 * Rebuilds a zzr from a parcel that holds one int field with id 1. Any other field is skipped, and
 * the value stays 0 if id 1 is absent.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zzr;

public final class SingleIntCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((65535 & header) != 1) {
                SafeParcelReader.s(parcel, header);
            } else {
                value = SafeParcelReader.o(parcel, header);
            }
        }
        // This is called with the end position after the loop has consumed every field header.
        SafeParcelReader.k(parcel, end);
        return new zzr(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzr[size];
    }
}
