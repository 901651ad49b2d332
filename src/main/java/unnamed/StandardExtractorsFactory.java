/*
 * Builds the ordered list of media extractors to try for a stream. getExtractors puts first the
 * extractor for the type FileTypes.a gives for the header map, then the one FileTypes.b gives for
 * the URI if it differs, then the rest in the fixed EXTRACTOR_ORDER; appendExtractor maps each
 * type code to its extractor instances. FLAC and Opus come from optional extensions created
 * through ExtensionLoader, falling back to the built-in FLAC extractor, or to nothing for Opus,
 * when no extension instance is produced.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.util.FileTypes;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StandardExtractorsFactory implements ExtractorsFactory2 {
  /**
   * Adds the extractors for one type code to the list; unknown codes, including 13, add nothing.
   * Type 8 adds two extractors with fragmented MP4 first, and type 15 adds nothing when the Opus
   * extension yields no instance.
   */
  public final void appendExtractor(int fileType, List<Extractor> list) {
    switch (fileType) {
      case 0:
        list.add(new com.google.android.exoplayer2.extractor.ts.a_2());
        return;
      case 1:
        list.add(new com.google.android.exoplayer2.extractor.ts.c());
        return;
      case 2:
        list.add(new AdtsExtractor());
        return;
      case 3:
        list.add(new AmrExtractor(0));
        return;
      case 4:
        // Passes 0 as the extension constructor's one argument; a null result, for example when
        // the extension class is absent, falls back to the built-in FlacExtractor.
        Extractor flac = flacExtension.instantiate(0);
        if (flac != null) {
          list.add(flac);
          return;
        } else {
          list.add(new FlacExtractor());
          return;
        }
      case 5:
        list.add(new FlvFormatExtractor());
        return;
      case 6:
        list.add(new MatroskaExtractor());
        return;
      case 7:
        list.add(new Mp3Extractor(0));
        return;
      case 8:
        list.add(new FragmentedMp4Extractor());
        list.add(new Mp4Extractor(0));
        return;
      case 9:
        list.add(new OggFormatExtractor());
        return;
      case 10:
        list.add(new com.google.android.exoplayer2.extractor.ts.r());
        return;
      case 11:
        list.add(new TsExtractor());
        return;
      case 12:
        list.add(new WavFormatExtractor());
        return;
      case 14:
        list.add(new JpegFormatExtractor());
        return;
      case 15:
        Extractor extension = opusExtension.instantiate();
        if (extension != null) {
          list.add(extension);
          return;
        }
        return;
      case 16:
        list.add(new AviFormatExtractor());
        return;
      default:
        return;
    }
  }

  /**
   * Same as getExtractors with an empty URI and an empty header map.
   */
  @Override
  public final synchronized Extractor[] createExtractors() {
    return getExtractors(Uri.EMPTY, new HashMap<>());
  }

  @Override
  public final synchronized Extractor[] getExtractors(Uri uri, Map<String, List<String>> map) {
    int[] order = EXTRACTOR_ORDER;
    List<Extractor> arrayList = new ArrayList<>(16);
    int headerType = FileTypes.a(map);
    // -1 means no type was found, so nothing is added for it.
    if (headerType != -1) {
      appendExtractor(headerType, arrayList);
    }
    int uriType = FileTypes.b(uri);
    // Skipped when it equals the header type so the same extractor is not added twice.
    if (uriType != -1 && uriType != headerType) {
      appendExtractor(uriType, arrayList);
    }
    // Loops over all 16 codes of EXTRACTOR_ORDER, skipping the two already added: headers giving 7
    // and a URI giving 8 yield Mp3, then fragmented MP4 and MP4, then FLV, FLAC, WAV and onward.
    for (int i = 0; i < 16; i++) {
      int fileType = order[i];
      if (fileType != headerType && fileType != uriType) {
        appendExtractor(fileType, arrayList);
      }
    }
    return (Extractor[]) arrayList.toArray(new Extractor[arrayList.size()]);
  }

  /**
   * Resolves an optional extractor constructor and creates instances from it. A
   * ClassNotFoundException is remembered in loadFailed, so later instantiate calls return null
   * without retrying; other lookup errors are rethrown as RuntimeException on each call.
   */
  public static final class ExtensionLoader {

    public final ConstructorProvider constructorSource;
    public final AtomicBoolean loadFailed;

    /**
     * May return null, which makes instantiate return null as well.
     */
    public interface ConstructorProvider {

      @Nullable
      Constructor<? extends Extractor> getConstructor()
          throws IllegalAccessException,
          InvocationTargetException,
          NoSuchMethodException,
          ClassNotFoundException;
    }

    public ExtensionLoader(ConstructorProvider constructorProvider) {
      this.constructorSource = constructorProvider;
      this.loadFailed = new AtomicBoolean(false);
    }

    @Nullable
    public final Extractor instantiate(Object... args) {
      Constructor<? extends Extractor> constructor;
      // Locking on loadFailed makes the check and the record of a failed lookup atomic across
      // threads; the constructor is fetched again on every call that gets this far.
      synchronized (this.loadFailed) {
        if (this.loadFailed.get()) {
          constructor = null;
        } else {
          try {
            constructor = this.constructorSource.getConstructor();
          } catch (ClassNotFoundException unused) {
            // The extension is not bundled; remember it and stop trying
            this.loadFailed.set(true);
            constructor = null;
          } catch (Exception e) {
            throw new RuntimeException("Error instantiating extension", e);
          }
        }
      }
      if (constructor == null) {
        return null;
      }
      // Any failure in newInstance, such as wrong arguments or an exception thrown by the
      // constructor, becomes an IllegalStateException.
      try {
        return (Extractor) constructor.newInstance(args);
      } catch (Exception e) {
        throw new IllegalStateException("Unexpected error creating extractor", e);
      }
    }
  }

  /**
   * Fallback order of type codes; 13 is left out.
   */
  public static final int[] EXTRACTOR_ORDER =
      new int[]{5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14};

  /**
   * Static, so all factory instances share one loader and a missing extension is recorded once for
   * the class.
   */
  public static final ExtensionLoader flacExtension =
      new ExtensionLoader(TextBuilder.PROVIDER);

  public static final ExtensionLoader opusExtension =
      new ExtensionLoader(BuilderAppender.PROVIDER);
}
