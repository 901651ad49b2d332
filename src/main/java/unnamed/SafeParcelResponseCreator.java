package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zak;

/** Creates {@link SafeParcelResponse} instances from a {@link Parcel}. */
public final class SafeParcelResponseCreator
    implements Parcelable.Creator<SafeParcelResponse> {

  /** Reads the fields of a {@link SafeParcelResponse} from the given {@link Parcel}. */
  @Override
  public final SafeParcelResponse createFromParcel(Parcel in) {
    int versionCode = 0;
    Parcel parcel = null;
    int size = SafeParcelReader.t(in);
    zak metadata = null;
    // Fields may arrive in any order. Any field that is absent keeps its default: version 0, a
    // null parcel and null metadata.
    while (in.dataPosition() < size) {
      int header = in.readInt();
      // The field id is held in the low 16 bits of the header.
      switch (header & 0xffff) {
        case 1:
          versionCode = SafeParcelReader.o(in, header);
          continue;
        case 2:
          parcel = SafeParcelReader.e(in, header);
          continue;
        case 3:
          metadata = SafeParcelReader.f(in, header, zak.CREATOR);
          continue;
        default:
          // Any field id other than 1, 2 or 3 goes to s with its header, and reading continues.
          SafeParcelReader.s(in, header);
          continue;
      }
    }
    SafeParcelReader.k(in, size);

    return new SafeParcelResponse(versionCode, parcel, metadata);
  }

  /** Creates an empty array of {@link SafeParcelResponse} objects. */
  @Override
  public final SafeParcelResponse[] newArray(int size) {
    // Every slot starts null. A negative size makes Java throw.
    return new SafeParcelResponse[size];
  }
}
