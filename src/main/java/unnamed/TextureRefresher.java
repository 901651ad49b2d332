/*
 * Tracks texture images by key and frees or refreshes their bitmaps. recycleBitmaps recycles and
 * nulls every bitmap in dirtyViews and in the inherited cachedBitmaps list, locking each holder
 * while doing so, and passes each cached entry to updateView. onChanged looks up the key built
 * from a name and a scale and invalidates every View bound to it so those views redraw. release
 * drops the cache and the renderer after the base release runs.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class TextureRefresher extends BaseCache implements ConfigListener, CacheListener {
    public HashMap<String, CachedViewKey> imageCache = new HashMap<>();
    public HashSet<BitmapHolder> dirtyViews = new HashSet<>();
    public EffectRenderer renderer;

    @Override
    public final void recycleBitmaps() {
        Iterator<BitmapHolder> it = this.dirtyViews.iterator();
        while (it.hasNext()) {
            BitmapHolder holder = it.next();
            // Each holder is locked while its bitmap is recycled and cleared, so code that also
            // locks the holder sees either a live bitmap or null.
            synchronized (holder) {
                if (holder.bitmap != null) {
                    holder.bitmap.recycle();
                    holder.bitmap = null;
                }
            }
        }
        synchronized (this) {
            synchronized (this) {
            }

            for (int i = 0; i < cachedBitmaps.size(); i++) {
                CachedBitmap cached = cachedBitmaps.get(i);
                synchronized (cached) {
                    if (cached.bitmap != null) {
                        cached.bitmap.recycle();
                        cached.bitmap = null;
                    }
                }
                updateView(cached.key, cached.scale, false);
            }
        }
    }

    @Override
    public void onChanged(String keyString, float scale, boolean showImage) {
        CachedViewKey mtViewKey;
        HashSet<View> views;

        if (!showImage) {
            return;
        }
        try {
            String key = buildKey(keyString, scale);
            mtViewKey = this.imageCache.get(key);
            if (mtViewKey == null) {
                return;
            }

            // After release, or when any binding in this chain is absent, this lookup throws and
            // the catch below absorbs it.
            views = this.renderer.bindings.layout.textureViews.get(mtViewKey);
            if (views != null) {
                for (View view : views) {
                    view.invalidate();
                }
                return;
            }
        } catch (Exception ex) {
            // Refresh failures are ignored.
        }
    }

    @Override
    public final synchronized void release() {
        super.release();
        this.imageCache = null;
        this.renderer = null;
    }
}
