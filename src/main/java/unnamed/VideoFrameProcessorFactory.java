/*
 * Builds a DefaultVideoFrameProcessor from captured settings when called. It obtains an EGL
 * display and creates an EGL context with config attributes chosen by ColorInfo.b. It then derives
 * the working color info and constructs the input processor m and the output processor j, which
 * the frame processor wraps. All of them share the same executor and context.
 */
package unnamed;

import android.content.Context;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

import com.oplus.tbl.exoplayer2.ColorInfo;
import com.oplus.tbl.exoplayer2.VideoFrameProcessor;
import com.oplus.tbl.exoplayer2.effect.DefaultVideoFrameProcessor;
import com.oplus.tbl.exoplayer2.effect.m;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class VideoFrameProcessorFactory implements Callable {
    public final DefaultVideoFrameProcessor.a_2 settings;
    public final Context context;
    public final MediaConstants glManager;
    public final ColorInfo inputColorInfo;
    public final boolean enableProcessing;
    public final com.oplus.tbl.exoplayer2.effect.e effects;
    public final Executor executor;
    public final VideoFrameProcessor.b listener;

    public VideoFrameProcessorFactory(DefaultVideoFrameProcessor.a_2 settings, Context context, MediaConstants glManager, com.oplus.tbl.exoplayer2.ColorInfo inputColorInfo, boolean enableProcessing, com.oplus.tbl.exoplayer2.effect.e effects, Executor executor, VideoFrameProcessor.b listener) {
        this.settings = settings;
        this.context = context;
        this.glManager = glManager;
        this.inputColorInfo = inputColorInfo;
        this.enableProcessing = enableProcessing;
        this.effects = effects;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final Object call() throws com.oplus.tbl.exoplayer2.at, com.oplus.tbl.exoplayer2.util.k.c {
        GlObjectsProvider glObjectsProvider = this.settings.a;
        EGLDisplay display = com.oplus.tbl.exoplayer2.util.k.a_2.c();
        int[] configAttributes;
        // ColorInfo.b on the input decides both the config attribute set here and, further down,
        // whether a modified copy of the color info is used.
        if (ColorInfo.b(this.inputColorInfo)) {
            configAttributes = com.oplus.tbl.exoplayer2.util.k.b;
        } else {
            configAttributes = com.oplus.tbl.exoplayer2.util.k.a;
        }
        EGLContext eglContext;
        createContext:
        {
            // Prefer a version 3 context where available, falling back to version 2.
            if (MediaUtil.SDK_INT >= 29) {
                try {
                    eglContext = DefaultVideoFrameProcessor.c(glObjectsProvider, display, 3, configAttributes);
                    // Breaking out of the labeled block skips the version 2 attempt. A failed
                    // version 3 attempt falls through to it, and below SDK 29 version 2 is the
                    // only attempt. A failure at version 2 propagates out of call.
                    break createContext;
                } catch (com.oplus.tbl.exoplayer2.util.k.c ignored) {
                }
            }
            eglContext = DefaultVideoFrameProcessor.c(glObjectsProvider, display, 2, configAttributes);
        }
        // The copy keeps the input's a, b, e and f fields but sets the third field to 1 and the
        // fourth to null; it is used only when ColorInfo.b is true.
        ColorInfo info = new ColorInfo(this.inputColorInfo.a, this.inputColorInfo.b, 1, null,
                this.inputColorInfo.e, this.inputColorInfo.f);
        if (!ColorInfo.b(this.inputColorInfo)) {
            info = this.inputColorInfo;
        }
        // Only the input processor gets the forwarding wrapper; the output processor and the frame
        // processor receive the listener directly.
        ErrorListenerForwarder errorListener = new ErrorListenerForwarder(this.listener);
        m inputProcessor = new m(this.context, info, glObjectsProvider, this.effects, this.executor, errorListener);
        com.oplus.tbl.exoplayer2.effect.j outputProcessor = new com.oplus.tbl.exoplayer2.effect.j(this.context, display,
                eglContext, this.glManager, this.inputColorInfo, this.executor, this.listener, this.enableProcessing);
        return new DefaultVideoFrameProcessor(this.context, glObjectsProvider, display, eglContext, inputProcessor,
                this.effects, this.listener, this.executor, outputProcessor, this.enableProcessing,
                this.inputColorInfo, info);
    }
}
