/*
 * Rebuilds a Feature from a Parcel by reading header ints until the data position reaches the
 * bound from SafeParcelReader.t. Field 1 fills the String, 2 the int and 3 the long, and every
 * other id is handed to SafeParcelReader.s. The three values then go to the Feature constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int t = SafeParcelReader.t(parcel);
        // Stays -1 when the parcel has no field 3.
        long longValue = -1;
        int i = 0;
        String str = null;
        while (parcel.dataPosition() < t) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the header.
            int fieldId = 65535 & readInt;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.s(parcel, readInt);
                    } else {
                        longValue = SafeParcelReader.q(parcel, readInt);
                    }
                } else {
                    i = SafeParcelReader.o(parcel, readInt);
                }
            } else {
                str = SafeParcelReader.g(parcel, readInt);
            }
        }
        // Called after the loop with the same bound, before the Feature is built.
        SafeParcelReader.k(parcel, t);
        return new Feature(str, i, longValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Feature[i];
    }
}
