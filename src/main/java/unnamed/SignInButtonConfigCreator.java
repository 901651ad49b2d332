/*
 * Rebuilds a SignInButtonConfig from a parcel. It reads field headers up to the end position,
 * fills three ints and a Scope array according to the field id, and skips unknown ids.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.SignInButtonConfig;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInButtonConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        int field1 = 0;
        Scope[] scopes = null;
        int field3 = 0;
        int field2 = 0;
        // Fields may arrive in any order, and any field that is absent keeps its default of 0 or
        // null.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch (0xFFFF & header) {
                case 1:
                    field1 = SafeParcelReader.o(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.o(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.o(parcel, header);
                    break;
                case 4:
                    scopes = SafeParcelReader.i(parcel, header, Scope.CREATOR);
                    break;
                default:
                    // An unknown id is skipped using its header, so extra fields do not stop the
                    // parse.
                    SafeParcelReader.s(parcel, header);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        // The constructor takes field2 before field3, so its arguments follow the ids 1, 2, 3, 4.
        return new SignInButtonConfig(field1, field2, field3, scopes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInButtonConfig[size];
    }
}
