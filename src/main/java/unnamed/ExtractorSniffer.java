package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A {@link com.google.android.exoplayer2.source.l} implementation that sniffs the first
 * media container format from the extractors of an {@link ExtractorsSource}.
 */
public final class ExtractorSniffer implements com.google.android.exoplayer2.source.l {

  public final ExtractorsSource extractorsFactory;

  @Nullable public Extractor extractor;
  @Nullable public InputPosition inputReader;

  /**
   * Creates a new instance that sniffs using the extractors obtained from the provided {@code
   * extractorsFactory}.
   *
   * @param extractorsFactory A factory that will provide an array of all the extractors for sniffing.
   */
  public ExtractorSniffer(ExtractorsSource extractorsFactory) {
    this.extractorsFactory = extractorsFactory;
  }

  /**
   * Position of the most recent input, or -1 before any input has been given.
   */
  public long a() {
    return inputReader != null ? inputReader.position : -1L;
  }

  public void b(ReadableSource dataReader, Uri uri, Map<String, List<String>> responseHeaders,
      long position, long length, ExtractorOutputSink extractorOutput) throws IOException {
    // A new reader is made on every call, so the position tracks the newest input even when
    // sniffing is skipped.
    InputPosition reader = new InputPosition(dataReader, position, length);
    inputReader = reader;
    if (extractor != null) {
      // Already sniffed.
      return;
    }

    Extractor[] extractors = extractorsFactory.getExtractors(uri, responseHeaders);
    // A single candidate is taken without sniffing. A mismatch then shows up later rather than as
    // UnrecognizedInputFormatException here.
    if (extractors.length == 1) {
      extractor = extractors[0];
    } else {
      for (Extractor candidateExtractor : extractors) {
        try {
          if (candidateExtractor.b(reader)) {
            extractor = candidateExtractor;
            break;
          }
        } catch (EOFException e) {
          // Ran out of input while sniffing; try the next extractor.
        } finally {
          // A failed sniff may only peek, never consume. Resetting the peek offset lets the next
          // candidate start from the same bytes.
          StateChecks.checkState(extractor != null || reader.position == position);
          reader.peekOffset = 0;
        }
      }
      // With an empty array the message lists "()". Otherwise it lists simple class names joined
      // by ", ", such as "(Mp3Extractor, TsExtractor)".
      if (extractor == null) {
        StringBuilder message = StringBuilders.of("None of the available extractors (");
        int level = Platform.level;
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < extractors.length; i++) {
          names.append(extractors[i].getClass().getSimpleName());
          if (i < extractors.length - 1) {
            names.append(", ");
          }
        }
        String text = message.append(names.toString()).append(") could read the stream.").toString();
        Objects.requireNonNull(uri);
        throw new UnrecognizedInputFormatException(text, uri);
      }
    }
    // The output is attached only on the call that chose the extractor. Later calls return before
    // reaching here.
    extractor.h(extractorOutput);
  }
}
