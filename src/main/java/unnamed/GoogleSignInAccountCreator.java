/*
 * Rebuilds a GoogleSignInAccount from a Parcel. A loop runs until the data position reaches the
 * bound returned by t, reading one int header per field and using it to choose which local
 * receives the value. Any id not in 1 to 12 goes to s instead. Fields absent from the parcel keep
 * the 0 or null defaults set at the top. All twelve values go to the constructor in field id order
 * from 1 to 12.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int versionCode = 0;
		long lastSignedInTime = 0L;
		String idStr = null;
		String tokenIdStr = null;
		String emailStr = null;
		String displayNameStr = null;
		Uri photoUrl = null;
		String serverAuthCodeStr = null;
		String obfuscatedIdentifierStr = null;
		ArrayList<Scope> grantedScopesList = null;
		String idToken = null;
		String hd = null;

		int parcelableEnd = SafeParcelReader.t(parcel);

		while(parcel.dataPosition() < parcelableEnd) {
			int parcelableHeader = parcel.readInt();
			int fieldId = '\uffff' & parcelableHeader;
			switch (fieldId) {
                case 1 -> versionCode = SafeParcelReader.o(parcel, parcelableHeader);
                case 2 -> idStr = SafeParcelReader.g(parcel, parcelableHeader);
                case 3 -> tokenIdStr = SafeParcelReader.g(parcel, parcelableHeader);
                case 4 -> emailStr = SafeParcelReader.g(parcel, parcelableHeader);
                case 5 -> displayNameStr = SafeParcelReader.g(parcel, parcelableHeader);
                case 6 -> photoUrl = SafeParcelReader.f(parcel, parcelableHeader, Uri.CREATOR);
                case 7 -> serverAuthCodeStr = SafeParcelReader.g(parcel, parcelableHeader);
                case 8 -> lastSignedInTime = SafeParcelReader.q(parcel, parcelableHeader);
                case 9 -> obfuscatedIdentifierStr = SafeParcelReader.g(parcel, parcelableHeader);
                case 10 -> grantedScopesList = SafeParcelReader.j(parcel, parcelableHeader, Scope.CREATOR);
                case 11 -> idToken = SafeParcelReader.g(parcel, parcelableHeader);
                case 12 -> hd = SafeParcelReader.g(parcel, parcelableHeader);
                default -> SafeParcelReader.s(parcel, parcelableHeader);
            }
		}

        SafeParcelReader.k(parcel, parcelableEnd);
		return new GoogleSignInAccount(versionCode, idStr, tokenIdStr, emailStr, displayNameStr, photoUrl, serverAuthCodeStr, lastSignedInTime, obfuscatedIdentifierStr, grantedScopesList, idToken, hd);
	}

	@Override
	public final Object[] newArray(int size) {
		return new GoogleSignInAccount[size];
	}
}
