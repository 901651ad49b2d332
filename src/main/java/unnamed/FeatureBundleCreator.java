/*
 * Builds a zzb from a Parcel by reading int headers while the data position is before end. Field 1
 * goes to a Bundle read, field 2 to an array read using Feature.CREATOR, and any other id to a
 * separate call.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zzb;

public final class FeatureBundleCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        // Either value stays null when its field is not present in the parcel.
        Feature[] featureArr = null;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int fieldId = readInt & 65535;
            if (fieldId == 1) {
                bundle = SafeParcelReader.c(parcel, readInt);
            } else if (fieldId != 2) {
                SafeParcelReader.s(parcel, readInt);
            } else {
                featureArr = SafeParcelReader.i(parcel, readInt, Feature.CREATOR);
            }
        }
        // One more call with end is made before the result is built from the bundle and the
        // features.
        SafeParcelReader.k(parcel, end);
        return new zzb(bundle, featureArr);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzb[size];
    }
}
