/*
 * Supplier whose type picks the product. Type 0 builds a new load control on each call; any other
 * type builds a video frame processor factory through its builder, using reflection.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.oplus.tbl.exoplayer2.VideoFrameProcessor;
import com.oplus.tbl.exoplayer2.effect.DefaultVideoFrameProcessor;

import java.util.Objects;

public final class MediaFactorySupplier implements Supplier {

	@Override
	public Object get() {
		switch (this.type) {
			case 0:
				final DefaultAllocator maxBufferKb = new DefaultAllocator();
				// Each call gets its own allocator and load control, so callers never share
				// buffers.
				return new DefaultLoadControl(maxBufferKb, 50000, 50000, 2500, 5000);
			default:
				try {
					// Builds the frame processor factory through its builder by reflection.
					Object builder = DefaultVideoFrameProcessor.Factory.Builder.class.getConstructor().newInstance();
					Object factory = DefaultVideoFrameProcessor.Factory.Builder.class.getMethod("build").invoke(builder);
					Objects.requireNonNull(factory);
					return (VideoFrameProcessor.Factory) factory;
				} catch (Exception e) {
					// Any reflection failure, and also a null build result (the
					// NullPointerException is caught), surfaces as IllegalStateException wrapping
					// the cause.
					throw new IllegalStateException(e);
				}
		}
	}

	public MediaFactorySupplier(final int type) {
		this.type = type;
	}

	/**
	 * Shared instances; their type number decides which object get builds.
	 */
	public static final MediaFactorySupplier loadControlSupplier = new MediaFactorySupplier(0);
	public static final MediaFactorySupplier frameProcessorSupplier = new MediaFactorySupplier(1);
	public final int type;

}
