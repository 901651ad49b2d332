/*
 * Rebuilds a zah object from a Parcel by reading field headers until the parcel position reaches
 * the end offset from SafeParcelReader.t. Field 1 fills the int version, field 2 fills the
 * ResolveAccountRequest through its CREATOR, and every other id is handed to SafeParcelReader.s.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zah;

public final class AccountResponseCreator implements Parcelable.Creator {

  @Override 
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.t(parcel);
    int version = 0;
    ResolveAccountRequest resolveAccountRequest = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Only the low 16 bits of the header pick the field, so a header of 0x00080002 gives field
      // id 2.
      int fieldId = 65535 & header;
      if (fieldId != 1) {
        if (fieldId != 2) {
          SafeParcelReader.s(parcel, header);
        } else {
          resolveAccountRequest = SafeParcelReader.f(parcel, header, ResolveAccountRequest.CREATOR);
        }
      } else {
        version = SafeParcelReader.o(parcel, header);
      }
    }
    SafeParcelReader.k(parcel, end);
    return new zah(version, resolveAccountRequest);
  }

  @Override 
  public final Object[] newArray(int size) {
    // The array type is zah so that arrays match the objects createFromParcel returns.
    return new zah[size];
  }
}
