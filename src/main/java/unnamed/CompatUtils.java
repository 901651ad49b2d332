/*
 * Holds a shared lock object and an API 21 wrapper around Os.lseek.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.system.ErrnoException;
import android.system.Os;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;

import java.io.FileDescriptor;

@SuppressLint({"RestrictedApi"})
public final class CompatUtils {
    public static final Object LOCK = new Object();

    @RequiresApi(21)
    public static final class Api21Impl {
        /**
         * Moves the descriptor's file offset according to whence and returns the new offset;
         * failures surface as ErrnoException.
         */
        @DoNotInline
        public static long seek(FileDescriptor fileDescriptor, long offset, int whence) throws ErrnoException {
            return Os.lseek(fileDescriptor, offset, whence);
        }
    }
}
