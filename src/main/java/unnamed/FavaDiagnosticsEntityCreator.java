/*
 * Builds a FavaDiagnosticsEntity from a Parcel. It reads one int header at a time while the data
 * position is before end, sends fields 1 and 3 to int reads and field 2 to a string read, and
 * hands any other id to a separate call. It then makes one more call with end before constructing
 * the entity.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        // Fields that are absent from the parcel keep these defaults of 0, null and 0.
        int firstValue = 0;
        String text = null;
        int secondValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header give the field id, while the whole header is passed
            // on to the read calls.
            int fieldId = readInt & 65535;
            if (fieldId == 1) {
                firstValue = SafeParcelReader.o(parcel, readInt);
            } else if (fieldId == 2) {
                text = SafeParcelReader.g(parcel, readInt);
            } else if (fieldId != 3) {
                SafeParcelReader.s(parcel, readInt);
            } else {
                secondValue = SafeParcelReader.o(parcel, readInt);
            }
        }
        SafeParcelReader.k(parcel, end);
        return new FavaDiagnosticsEntity(firstValue, text, secondValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new FavaDiagnosticsEntity[size];
    }
}
