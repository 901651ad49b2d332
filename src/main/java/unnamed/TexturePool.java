/*
 * Keeps a fixed number of GL textures of one size, moving each from a free queue to an in-use
 * queue. reconfigure allocates textures on first use and reallocates all of them only when the
 * requested size changes. useTexture hands out free textures in allocation order. getAllTextures
 * chains both queues, so size checks and release cover every texture in either queue.
 */
package unnamed;

import androidx.annotation.OptIn;

import com.oplus.tbl.exoplayer2.util.UnstableApi;
import com.oplus.tbl.exoplayer2.util.k;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class TexturePool {
    /**
     * Number of textures allocateTextures creates; both queues are pre-sized to it.
     */
    public final int capacity;
    public final boolean useHighPrecisionColorComponents;
    public final ArrayDeque<GlTextureHandles> freeTextures;
    public final ArrayDeque<GlTextureHandles> usedTextures;

    public TexturePool(boolean useHighPrecisionColorComponents, int capacity) {
        this.capacity = capacity;
        this.useHighPrecisionColorComponents = useHighPrecisionColorComponents;
        this.freeTextures = new ArrayDeque<>(capacity);
        this.usedTextures = new ArrayDeque<>(capacity);
    }

    @OptIn(markerClass = UnstableApi.class)
    public final void reconfigure(GlResourceProvider glObjectsProvider, int width, int height)
            throws k.c {
        // hasUsedTextures is true once any texture exists in either queue, not only in-use ones,
        // so this branch runs only before the first allocation or after releaseAll.
        if (!hasUsedTextures()) {
            allocateTextures(glObjectsProvider, width, height);
            return;
        }
        // All textures share one size, so the first one stands for the pool; a 640x480 pool asked
        // for 640x480 is left alone, while 1280x720 releases and recreates every texture.
        GlTextureHandles currentTexture = getAllTextures().next();
        int currentWidth = currentTexture.width;
        int currentHeight = currentTexture.height;
        if (currentWidth != width || currentHeight != height) {
            // releaseAll must run first, because allocateTextures checks that both queues are
            // empty.
            releaseAll();
            allocateTextures(glObjectsProvider, width, height);
        }
    }

    public final GlTextureHandles useTexture() {
        // The pool never waits or grows: once all capacity textures are handed out, further calls
        // throw.
        if (freeTextures.isEmpty()) {
            throw new IllegalStateException(
                    "Textures are all in use. Please release in-use textures before calling"
                            + " useTexture.");
        }
        // remove takes from the head, so textures are handed out in the order they were added.
        GlTextureHandles nextTexture = freeTextures.remove();
        usedTextures.add(nextTexture);
        return nextTexture;
    }

    public final boolean hasUsedTextures() {
        return getAllTextures().hasNext();
    }

    @OptIn(markerClass = UnstableApi.class)
    public final void allocateTextures(GlResourceProvider glObjectsProvider, int width, int height)
            throws k.c {
        // Allocation is valid only on an empty pool; reconfigure ensures this by calling
        // releaseAll before reallocating.
        StateChecks.checkState(freeTextures.isEmpty());
        StateChecks.checkState(usedTextures.isEmpty());
        for (int i = 0; i < capacity; i++) {
            // Each id comes from k.b with the requested size and the precision flag, and the
            // provider wraps it with its dimensions; the cast requires a SimpleGlResourceProvider.
            int texId = k.b(width, height, useHighPrecisionColorComponents);
            GlTextureHandles texture = ((SimpleGlResourceProvider) glObjectsProvider).createTexture(texId, width, height);
            freeTextures.add(texture);
        }
    }

    @OptIn(markerClass = UnstableApi.class)
    public final void releaseAll()
            throws k.c {
        Iterator<GlTextureHandles> allTextures = getAllTextures();
        while (allTextures.hasNext()) {
            allTextures.next().release();
        }
        // Clearing both queues after release makes the pool read as unallocated, so the next
        // reconfigure allocates afresh.
        freeTextures.clear();
        usedTextures.clear();
    }

    public final int getAvailableCount() {
        // Before any allocation the full capacity counts as available; after it, only textures in
        // the free queue do.
        if (!hasUsedTextures()) {
            return capacity;
        } else {
            return freeTextures.size();
        }
    }

    public final Iterator<GlTextureHandles> getAllTextures() {
        // Combines both queues into one iterator via l0.b; the raw casts only adjust the generic
        // type.
        return (Iterator<GlTextureHandles>) (Iterator) ((ChainedIterable) com.google.common.collect.l0.b(freeTextures, usedTextures)).iterator();
    }
}
