/*
 * Rebuilds a ConnectionResult from a safe-parcel Parcel by reading tagged fields up to the
 * object's end position, then passing the four collected values to the constructor.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The returned position bounds the loop below; reading stops once the parcel reaches it.
        int t = SafeParcelReader.t(parcel);
        int i = 0;
        int i2 = 0;
        PendingIntent pendingIntent = null;
        String str = null;
        while (parcel.dataPosition() < t) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header give the field id; ids 1 to 4 fill the four
            // constructor arguments, any other id goes to the skip branch, and missing fields keep
            // their defaults of 0 or null.
            int c = 65535 & readInt;
            if (c == 1) {
                i = SafeParcelReader.o(parcel, readInt);
            } else if (c == 2) {
                i2 = SafeParcelReader.o(parcel, readInt);
            } else if (c == 3) {
                pendingIntent = SafeParcelReader.f(parcel, readInt, PendingIntent.CREATOR);
            } else if (c != 4) {
                SafeParcelReader.s(parcel, readInt);
            } else {
                str = SafeParcelReader.g(parcel, readInt);
            }
        }
        SafeParcelReader.k(parcel, t);
        return new ConnectionResult(i, i2, pendingIntent, str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ConnectionResult[i];
    }
}
