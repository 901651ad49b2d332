/*
 * Holds a bitmap with its cache key, scale and pixel size, plus a set of weakly held
 * ConfigListener observers. The getters and setBitmap are synchronized on the instance, so the
 * bitmap and its size are read and written under one lock.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public final class CachedBitmap {
    public Bitmap bitmap;
    public int height;
    // 尺寸
    public int width;
    // 缩放比例
    public float scale;
    // 缓存的key
    public String key;
    public HashSet<WeakReference<ConfigListener>> observers;

    public CachedBitmap(String s, float scale) {
        super();
        // Width and height stay -1 until setBitmap copies them from a bitmap, so -1 means no
        // bitmap has been stored yet.
        this.width = -1;
        this.height = -1;
        this.observers = new HashSet<WeakReference<ConfigListener>>();
        this.key = s;
        this.scale = scale;
    }

    public final synchronized Bitmap getBitmap() {
        return this.bitmap;
    }

    public final synchronized int getHeight() {
        return this.height;
    }

    public final synchronized int getWidth() {
        return this.width;
    }

    public final synchronized void setBitmap(Bitmap bitmap) {
        // The bitmap must be non-null, because its size is read right after it is stored.
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }
}
