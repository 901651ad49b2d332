/*
 * Caches decoded bitmaps by path and scale, keeping each bitmap only through a WeakReference so
 * the garbage collector can reclaim it. loadBitmap first finds or creates the entry under the
 * cache lock, then locks that entry alone while it decodes and resizes. A second call for the same
 * key gets the cached bitmap if it is still alive and not recycled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 位图缓存
 */
public final class BitmapCache {
    /**
     * Keys are built as path + "_" + scale, for example "bg.png_1.5", so one path at two scales
     * gets two entries.
     */
    public HashMap<String, CacheEntry> entries = new HashMap<>();

    /**
     * 载入位图
     */
    public final Bitmap loadBitmap(String path, float scale, int width, int height, byte[] buffer) {
        Bitmap bitmap;
        String key = path + "_" + scale;
        CacheEntry entry;
        // Locking the whole cache only for the lookup means two threads asking for one key always
        // share a single entry. The per-entry lock below then lets different keys decode in
        // parallel.
        synchronized (this) {
            if( entries.get(key) == null ) {
                entries.put(key, new CacheEntry(path, scale, width, height));
            }
            entry = entries.get(key);
        }
        synchronized (entry) {
            Reference<Bitmap> reference = entry.bitmapRef;
            // A new bitmap is needed when none was stored, when the GC cleared the weak reference,
            // or when someone recycled it.
            if( reference == null || (bitmap = reference.get()) == null || bitmap.isRecycled() ) {
                if( buffer != null ) {
                    bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                    if( bitmap == null ) {
                        // If the supplied bytes don't decode, the file at the entry's path is read
                        // and decoded instead.
                        byte[] data = new ByteLoader().load(entry.path);
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                    if( bitmap != null ) {
                        Bitmap newBmp;
                        // The width and height come from the call that created the entry; later
                        // calls with the same key but other sizes do not change them.
                        if( entry.scale == -1 || (entry.width == 480 && entry.height == 854) ) {
                            if( bitmap.getWidth() != entry.width || bitmap.getHeight() != entry.height ) {
                                newBmp = Bitmap.createScaledBitmap(bitmap, entry.width, entry.height, true);
                                // The source bitmap is recycled once the scaled copy exists, so
                                // only the copy stays in memory.
                                bitmap.recycle();
                                bitmap = newBmp;
                            }
                        } else if( entry.scale != 1 ) {
                            Matrix matrix = new Matrix();
                            matrix.postScale(entry.scale, entry.scale);
                            newBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            bitmap.recycle();
                            bitmap = newBmp;
                        }
                        entry.bitmapRef = new WeakReference<>(bitmap);
                        // Reading the bitmap back into a local keeps a strong reference until it
                        // is returned.
                        bitmap = entry.bitmapRef.get();
                    }
                } else {
                    // Without a buffer and with no live cached bitmap, the result is null.
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    public final class CacheEntry {

        public String path;
        public float scale;
        public int width;
        public int height;
        public WeakReference<Bitmap> bitmapRef;

        public CacheEntry(String path, float scale, int width, int height) {
            this.path = path;
            this.scale = scale;
            this.width = width;
            this.height = height;
        }
    }
}
