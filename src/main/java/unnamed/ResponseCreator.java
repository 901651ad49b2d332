/*
 * Reads a zal from a Parcel. A loop runs until the position reaches the bound returned by t, and
 * each int header chooses whether it feeds the status code (1), the message (2) or the zam list
 * (3). Other ids go to s. Missing fields keep 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

public final class ResponseCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		String statusMessage = null;
		int statusCode = 0;

		ArrayList<zam> dataList = null;

		int headerEnd = SafeParcelReader.t(parcel);

		while(parcel.dataPosition() < headerEnd) {
			int header = parcel.readInt();
			// 65535 keeps only the low 16 bits as the field id, while the full header is still
			// passed to the readers.
			switch (65535 & header) {
                case 1 -> statusCode = SafeParcelReader.o(parcel, header);
                case 2 -> statusMessage = SafeParcelReader.g(parcel, header);
                case 3 -> dataList = SafeParcelReader.j(parcel, header, zam.CREATOR);
                default -> SafeParcelReader.s(parcel, header);
            }
		}

        SafeParcelReader.k(parcel, headerEnd);
		return new zal(statusCode, statusMessage, dataList);
	}

	@Override
	public final Object[] newArray(int size) {
		return new zal[size];
	}
}
