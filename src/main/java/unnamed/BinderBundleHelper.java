/*
 * Static helpers for Android data types, plus a SampleStream whose methods ignore their inputs and
 * give the same result on every call. cursorToMaps flattens a Cursor into one map. getBinder and
 * putBinder call Bundle's binder accessors directly on API 18 and up, and through cached
 * reflection below that. The MediaFormat helpers set codec data and optional integers.
 */
package unnamed;

import android.database.Cursor;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Log;
import com.oplus.tbl.exoplayer2.decoder.DecoderInputBuffer;
import com.oplus.tbl.exoplayer2.source.SampleStream;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BinderBundleHelper implements SampleStream {
    @Nullable
    public static Method getIBinderMethod;
    @Nullable
    public static Method putIBinderMethod;

    public static Map cursorToMaps(Cursor cursor) throws Throwable {
        Object value;
        Map responseMap = new HashMap();
        // A null or empty cursor yields an empty map.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Map rowMap = new HashMap();
                    String[] columnNames = cursor.getColumnNames();
                    for (String columnName : columnNames) {
                        int index = cursor.getColumnIndex(columnName);
                        int type = cursor.getType(index);
                        switch (type) {
                            case Cursor.FIELD_TYPE_BLOB:
                                // Blobs are stored here and skip the shared put below through
                                // continue.
                                rowMap.put(columnName, cursor.getBlob(index));
                                continue;
                            case Cursor.FIELD_TYPE_FLOAT:
                                value = cursor.getDouble(index);
                                break;
                            case Cursor.FIELD_TYPE_INTEGER:
                                value = cursor.getLong(index);
                                break;
                            case Cursor.FIELD_TYPE_STRING:
                                value = cursor.getString(index);
                                break;
                            default:
                                // Columns of any other type, such as null, get no entry.
                                continue;
                        }
                        rowMap.put(columnName, value);
                    }
                    // Every row is merged into the single result map. When there are several rows,
                    // a later row's value replaces an earlier row's value for the same column
                    // name.
                    responseMap.putAll(rowMap);
                } while (cursor.moveToNext());
            }
        }
        return responseMap;
    }

    @Nullable
    public static IBinder getBinder(Bundle bundle, @Nullable String key) {
        // Below API 18 the binder accessor is reached through reflection.
        if (ConstantsHolder.sdkInt >= 18) {
            return bundle.getBinder(key);
        } else {
            // The Method is looked up once and kept in a static field. If the lookup fails,
            // nothing is cached, so the next call tries again.
            if (getIBinderMethod == null) {
                try {
                    getIBinderMethod = Bundle.class.getMethod("getIBinder", String.class);
                    getIBinderMethod.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    Log.f("Failed to retrieve getIBinder method", e);
                    // Each failure is logged and returns null, so a null result can mean either an
                    // absent binder or a failed call.
                    return null;
                }
            }
            try {
                return (IBinder) getIBinderMethod.invoke(bundle, key);
            } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
                Log.f("Failed to invoke getIBinder via reflection", e);
                return null;
            }
        }
    }

    public static void putBinder(Bundle bundle, @Nullable String key, @Nullable IBinder binder) {
        // Below API 18 the binder accessor is reached through reflection.
        if (ConstantsHolder.sdkInt >= 18) {
            bundle.putBinder(key, binder);
        } else {
            // The reflective setter is cached the same way. If lookup or invocation fails, the
            // failure is logged and the binder is not stored.
            if (putIBinderMethod == null) {
                try {
                    putIBinderMethod = Bundle.class.getMethod("putIBinder", String.class, IBinder.class);
                    putIBinderMethod.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    Log.f("Failed to retrieve putIBinder method", e);
                    return;
                }
            }
            try {
                putIBinderMethod.invoke(bundle, key, binder);
            } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
                Log.f("Failed to invoke putIBinder via reflection", e);
            }
        }
    }

    public static void setCsdBuffers(MediaFormat mediaFormat, List<byte[]> csdBuffers) {
        // Buffers are stored in list order under keys csd-0, csd-1 and so on, so a list of two
        // buffers fills csd-0 and csd-1.
        for (int i = 0; i < csdBuffers.size(); i++) {
            byte[] csdBuffer = csdBuffers.get(i);
            String csdKey = StringHelper.concat("csd-", i);
            mediaFormat.setByteBuffer(csdKey, ByteBuffer.wrap(csdBuffer));
        }
    }

    @Override
    public final int a(DrmSessionHolder drmSessionHolder, DecoderInputBuffer decoderInputBuffer, boolean z) {
        // Every call sets the buffer's c field to 4 and returns -4, whatever the arguments.
        decoderInputBuffer.c = 4;
        return -4;
    }

    @Override
    public final int a(long j) {
        // Reports 0 for any argument.
        return 0;
    }

    @Override
    public final boolean b() {
        // Returns true on every call.
        return true;
    }

    @Override
    public final void c() {
    }

    public static void setIntegerIfSet(MediaFormat mediaFormat, String key, int value) {
        // -1 marks an unset value, and the key is then left out of the format.
        if (value != -1) {
            mediaFormat.setInteger(key, value);
        }
    }
}
