/*
 * Holds the parsed content URI of the atom_delegate table on the com.oplus.atom.db_sys provider.
 */
package unnamed;

import android.net.Uri;

public final class AtomDelegateUris {
    public static final Uri ATOM_DELEGATE_URI = Uri.parse("content://com.oplus.atom.db_sys/atom_delegate");
}
