package unnamed;

/**
 * Binds a processor and a frame so the work can be queued and run later.
 */
public final class FrameRenderTask implements com.oplus.tbl.exoplayer2.effect.e.b {
  public final com.oplus.tbl.exoplayer2.effect.g processor;
  public final GlTextureHandles frame;
  /**
   * Creates an instance.
   *
   * @param processor The processor to use.
   * @param frame The frame to process.
   */
  public FrameRenderTask(com.oplus.tbl.exoplayer2.effect.g processor, GlTextureHandles frame) {
    this.processor = processor;
    this.frame = frame;
  }

  @Override
  public void run() {
    // Passes the stored frame to processor.a; run does nothing else.
    processor.a.a(frame);
  }
}
