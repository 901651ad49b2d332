package unnamed;

import android.os.Handler;

import com.google.android.exoplayer2.Renderer;

/**
 * A factory for creating {@link Renderer Renderers} for use by the player.
 */
public interface RendererFactory {

    /**
     * Creates renderers for use by a player instance.
     *
     * @param eventHandler      A handler to use when invoking event listeners and outputs.
     * @param videoRendererEventListener An event listener for video renders.
     * @param audioRendererEventListener An event listener for audio renders.
     * @param textRendererOutput   An output for text renders.
     * @param metadataRendererOutput An output for metadata renders.
     * @return The created renderers.
     */
    public Renderer[] createRenderers(Handler eventHandler, AudioSinkHolder videoRendererEventListener,
                                      com.google.android.exoplayer2.audio.b audioRendererEventListener, CueListener textRendererOutput, MetadataListener metadataRendererOutput);

}
