/*
 * Chooses extractors by kind: 0 yields a single new FragmentedMp4Extractor, and any other value
 * yields the array returned by FfmpegExtractor.a().
 */
package unnamed;

import com.oplus.tbl.exoplayer2.extractor.Extractor;
import com.oplus.tbl.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.oplus.tblplayer.ffmpeg.FfmpegExtractor;

public final class ExtractorFactory2 implements ExtractorsFactory {
    public final int kind;

    /**
     * The shared instance uses kind 1, which falls to the default branch.
     */
    public static final ExtractorFactory2 ffmpegFactory = new ExtractorFactory2(1);

    public ExtractorFactory2(int i) {
        this.kind = i;
    }

    @Override
    public final Extractor[] createExtractors() {
        switch (this.kind) {
            case 0:
                return new Extractor[] {new FragmentedMp4Extractor()};
            default:
                return FfmpegExtractor.a();
        }
    }

}
