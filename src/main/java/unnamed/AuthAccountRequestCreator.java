/*
 * Rebuilds an AuthAccountRequest from a Parcel. It reads header ints in a loop until the parcel's
 * data position reaches the bound returned by SafeParcelReader.t, and each header's field id
 * decides which constructor argument it fills. After the loop, SafeParcelReader.k is called with
 * that bound and the collected values go to the AuthAccountRequest constructor.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.AuthAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthAccountRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int t = SafeParcelReader.t(parcel);
        // Any field missing from the parcel keeps these defaults: null for the object fields and 0
        // for the int.
        Scope[] scopeArr = null;
        IBinder iBinder = null;
        Integer firstInteger = null;
        Integer secondInteger = null;
        Account account = null;
        int i = 0;
        while (parcel.dataPosition() < t) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header select the field, and the full header is still passed
            // to each reader call.
            switch (65535 & readInt) {
                case 1:
                    i = SafeParcelReader.o(parcel, readInt);
                    break;
                case 2:
                    iBinder = SafeParcelReader.n(parcel, readInt);
                    break;
                case 3:
                    scopeArr = SafeParcelReader.i(parcel, readInt, Scope.CREATOR);
                    break;
                case 4:
                    // Fields 4 and 5 are read the same way but land in separate Integers, so their
                    // order in the constructor call matters.
                    firstInteger = SafeParcelReader.p(parcel, readInt);
                    break;
                case 5:
                    secondInteger = SafeParcelReader.p(parcel, readInt);
                    break;
                case 6:
                    account = SafeParcelReader.f(parcel, readInt, Account.CREATOR);
                    break;
                // Ids other than 1 to 6 go to SafeParcelReader.s instead of ending the read.
                default:
                    SafeParcelReader.s(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.k(parcel, t);
        return new AuthAccountRequest(i, iBinder, scopeArr, firstInteger, secondInteger, account);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Gives the framework a typed AuthAccountRequest array of the requested length.
        return new AuthAccountRequest[i];
    }
}
