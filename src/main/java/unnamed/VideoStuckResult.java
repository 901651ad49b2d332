/*
 * Holds one stall report: stuck type, decoder type, the time of the stall and how long it lasted.
 * It also holds input, output and render frame rates, which start at zero. All fields are public
 * and mutable, and toString prints them in a fixed order.
 */
package unnamed;

public final class VideoStuckResult {
    public int decoderType;
    public int inputFps;
    public int outputFps;
    public int renderFps;
    public int stuckType;
    public long stuckDurationMs;
    public long stuckTimeMs;

    @Override
    public final String toString() {
        // The factory seeds the builder with the class name and the first label, so only the
        // values and later labels are appended here.
        StringBuilder builder = StringBuilderFactory.create("VideoStuckResult{stuckType=");
        builder.append(this.stuckType);
        builder.append(", decoderType=");
        builder.append(this.decoderType);
        builder.append(", stuckTimeMs=");
        builder.append(this.stuckTimeMs);
        builder.append(", stuckDurationMs=");
        builder.append(this.stuckDurationMs);
        builder.append(", inputFps=");
        builder.append(this.inputFps);
        builder.append(", outputFps=");
        builder.append(this.outputFps);
        builder.append(", renderFps=");
        // The last value and the closing brace are appended in one step, giving for example
        // VideoStuckResult{stuckType=1, decoderType=0, stuckTimeMs=500, stuckDurationMs=120,
        // inputFps=0, outputFps=0, renderFps=0}.
        return StringBuilderUtils.appendAndBuild(builder, this.renderFps, '}');
    }

    public VideoStuckResult(int stuckType, int decoderType, long stuckTimeMs, long stuckDurationMs) {
        this.stuckType = stuckType;
        this.decoderType = decoderType;
        this.stuckTimeMs = stuckTimeMs;
        this.stuckDurationMs = stuckDurationMs;
        this.inputFps = 0;
        this.outputFps = 0;
        this.renderFps = 0;
    }

    /**
     * Static shortcut for the constructor; the three frame rates begin at zero.
     */
    public static VideoStuckResult of(int stuckType, int decoderType, long stuckTimeMs, long stuckDurationMs) {
        return new VideoStuckResult(stuckType, decoderType, stuckTimeMs, stuckDurationMs);
    }
}
