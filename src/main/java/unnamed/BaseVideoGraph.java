/*
 * Holds one VideoFrameProcessor, built lazily by prepare() from the stored factory, context, size
 * provider and color info. A frame listener set before or after prepare is forwarded to the
 * processor once it exists. flush releases the processor and marks the graph released, so calls
 * must run in the order prepare, then getVideoFrameProcessor, then flush. After flush, prepare
 * fails its state check and getVideoFrameProcessor fails its null check.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.common.util.concurrent.m;
import com.oplus.tbl.exoplayer2.ColorInfo;
import com.oplus.tbl.exoplayer2.VideoFrameProcessor;
import com.oplus.tbl.exoplayer2.util.UnstableApi;

import java.util.concurrent.Executor;

@UnstableApi
public abstract class BaseVideoGraph implements VideoFrameProcessorManager {

	public final Context context;
	public final ColorInfo colorInfo;
	public final VideoFrameProcessorManager.Marker videoGraphListener;
	public final MediaConstants sizeProvider;
	public final Executor executor;
	@Nullable public SurfaceKey frameListener;
	public final boolean useVideoCompositor;
	public final VideoFrameProcessor.a_2 processorFactory;
	@Nullable public VideoFrameProcessor processor;

	public BaseVideoGraph(
			Context context,
			VideoFrameProcessor.a_2 videoFrameProcessorFactory,
			ColorInfo colorInfo,
			VideoFrameProcessorManager.Marker videoGraphListener,
			MediaConstants sizeProvider,
			Executor listenerExecutor) {
		CompositorSettings settings = CompositorSettings.DEFAULT;
		Checks.checkState(settings.equals(settings), "SingleInputVideoGraph does not use VideoCompositor, and therefore cannot apply VideoCompositorSettings");
		this.context = context;
		this.processorFactory = videoFrameProcessorFactory;
		this.colorInfo = colorInfo;
		this.videoGraphListener = videoGraphListener;
		this.sizeProvider = sizeProvider;
		this.executor = listenerExecutor;
		// Always false in this graph; prepare passes it straight to the factory.
		useVideoCompositor = false;
	}

	@Override
	public final VideoFrameProcessor getVideoFrameProcessor() {
		// Precondition: prepare has run and flush has not; otherwise this throws instead of
		// returning null.
		Checks.checkNotNull(processor);
		return processor;
	}

	@Override
	public final void prepare() throws com.oplus.tbl.exoplayer2.at {
		// prepare may succeed only once: a second call finds processor set, and a call after flush
		// finds released true, and both throw.
		Checks.checkState(processor == null && !released);
		VideoFrameProcessor processor = processorFactory.a(context, sizeProvider, colorInfo, useVideoCompositor, m.a(), new VideoErrorListener(this));
		this.processor = processor;
		// Applies a listener that setListener stored before the processor existed.
		if (frameListener != null) {
			processor.a(frameListener);
		}
	}

	@Override
	public final void setListener(@Nullable SurfaceKey frameListener) {
		this.frameListener = frameListener;
		// Before prepare the listener is only stored, and prepare applies it later.
		if (processor != null) {
			processor.a(frameListener);
		}
	}

	public boolean released;

	@Override
	public final void flush() {
		if (released) {
			// If already released, do nothing.
			return;
		}
		if (processor != null) {
			processor.e();
			// Clearing the reference makes later getVideoFrameProcessor calls fail instead of
			// returning a released processor.
			processor = null;
		}

		// released is never reset, so a second flush returns early and prepare can no longer run.
		released = true;
	}
}
