/*
 * Holds a parsed TTML document and builds its cues for a given time. The constructor collects
 * every distinct event time from the node tree into a sorted array, which backs the event-count,
 * index and time lookups. getCues walks the tree three times: once for image references, once for
 * region text, and once to apply styles to that text. It then turns each image into a bitmap cue
 * and each region's text into a cleaned, positioned text cue.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import com.oplus.tbl.exoplayer2.text.Cue;
import com.oplus.tbl.exoplayer2.text.ttml.TtmlStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.TreeSet;

public final class TtmlSubtitle implements Subtitle {
    /**
     * Maps an image id to its Base64-encoded data.
     */
    public final Map<String, String> imageMap;
    public final long[] eventTimesUs;
    public final TtmlNode rootNode;
    public final Map<String, TtmlRegion> regionMap;
    public final Map<String, TtmlStyle> styleMap;

    public TtmlSubtitle(TtmlNode ttmlNode, Map<String, TtmlStyle> map, Map<String, TtmlRegion> map2, Map<String, String> map3) {
        this.rootNode = ttmlNode;
        this.regionMap = map2;
        this.imageMap = map3;
        this.styleMap = Collections.unmodifiableMap(map);
        // The TreeSet sorts event times and drops duplicates; times 0, 2 s, 2 s and 5 s become [0,
        // 2000000, 5000000].
        TreeSet treeSet = new TreeSet();
        ttmlNode.getEventTimes(treeSet, false);
        this.eventTimesUs = new long[treeSet.size()];
        Iterator it = treeSet.iterator();
        for( int i = 0; i < this.eventTimesUs.length; i++ ) {
            this.eventTimesUs[i] = ((Long) it.next()).longValue();
        }
    }

    @Override
    public final List<Cue> getCues(long j) {
        TtmlNode rootNode = this.rootNode;
        Map<String, TtmlStyle> styleMap = this.styleMap;
        Map<String, TtmlRegion> regionMap = this.regionMap;
        Map<String, String> imageMap = this.imageMap;
        Objects.requireNonNull(rootNode);
        ArrayList<Pair<String, String>> regionImages = new ArrayList<>();
        // Each pair holds a region id first and an image id second.
        rootNode.traverseForImage(j, rootNode.regionId, regionImages);
        // Keyed by region id, so text cues come out in region-id order after the image cues.
        TreeMap<String, Cue.Builder> regionTexts = new TreeMap<>();
        rootNode.traverseForText(j, false, rootNode.regionId, regionTexts);
        rootNode.traverseForStyle(j, styleMap, regionTexts);
        ArrayList<Cue> cues = new ArrayList<>();
        for( Pair<String, String> pair : regionImages ) {
            String encodedImage = imageMap.get(pair.second);
            // An image id with no data in the map produces no cue.
            if( encodedImage == null ) {
                continue;
            }
            // Decodes with flag 0 (Base64.DEFAULT), then builds a bitmap from the bytes.
            byte[] imageBytes = Base64.decode(encodedImage, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            TtmlRegion region = regionMap.get(pair.first);
            // Every region named by the tree must exist in regionMap; otherwise this throws.
            Objects.requireNonNull(region);
            float position = region.position;
            float line = region.line;
            int lineAnchor = region.lineAnchor;
            float width = region.width;
            float height = region.height;
            int verticalType = region.verticalType;
            // The bitmap cue takes the region's line, anchor, position, width, height and vertical
            // type. It uses 0 as the line and position types, Integer.MIN_VALUE for the size type,
            // and the value -Float.MAX_VALUE for the text size.
            cues.add(new Cue(null, null, bitmap, line, 0, lineAnchor, position, 0, Integer.MIN_VALUE, -3.4028235E38F, width, height, false,
                    -16777216, verticalType));
        }
        for( Map.Entry<String, Cue.Builder> entry : regionTexts.entrySet() ) {
            TtmlRegion region = regionMap.get(entry.getKey());
            Objects.requireNonNull(region);
            Cue.Builder cueBuilder = entry.getValue();
            CharSequence text = cueBuilder.a;
            Objects.requireNonNull(text);
            // The builder's text must be a SpannableStringBuilder; the cast fails otherwise.
            SpannableStringBuilder builder = (SpannableStringBuilder) text;
            // Text covered by a DeleteTextSpan is cut out before any whitespace cleanup.
            for( DeleteTextSpan span : builder.getSpans(0, builder.length(), DeleteTextSpan.class) ) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "");
            }
            // collapse runs of spaces into a single space
            for( int i = 0; i < builder.length(); i++ ) {
                // Shrinks each run of spaces to one; in "a   b", i = 1 and end = 4, so 2 spaces
                // are removed, giving "a b".
                if( builder.charAt(i) == ' ' ) {
                    int end;
                    int start = end = i + 1;
                    for( ; end < builder.length() && builder.charAt(end) == ' '; end++ ) {
                    }
                    int extraSpaces = end - start;
                    if( extraSpaces > 0 ) {
                        builder.delete(i, extraSpaces + i);
                    }
                }
            }
            // Drops one leading space, which the run collapse above leaves as at most one.
            if( builder.length() > 0 && builder.charAt(0) == ' ' ) {
                builder.delete(0, 1);
            }
            // Removes a space that starts a new line, turning "x\n y" into "x\ny".
            for( int i = 0; i < builder.length() - 1; i++ ) {
                if( builder.charAt(i) == '\n' ) {
                    int next = i + 1;
                    if( builder.charAt(next) == ' ' ) {
                        builder.delete(next, i + 2);
                    }
                }
            }
            if( builder.length() > 0 && builder.charAt(builder.length() - 1) == ' ' ) {
                builder.delete(builder.length() - 1, builder.length());
            }
            // Removes a space just before a newline; after the deletion the newline sits at i, and
            // the loop moves past it.
            for( int i = 0; i < builder.length() - 1; i++ ) {
                if( builder.charAt(i) == ' ' ) {
                    int next = i + 1;
                    if( builder.charAt(next) == '\n' ) {
                        builder.delete(i, next);
                    }
                }
            }
            // A single trailing newline is dropped after any trailing space has been removed.
            if( builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n' ) {
                builder.delete(builder.length() - 1, builder.length());
            }
            float line = region.line;
            int lineType = region.lineType;
            // Copies the region's line, line type, anchor, position, width, text size and size
            // type, and vertical type onto the builder before building the cue.
            cueBuilder.d = line;
            cueBuilder.e = lineType;
            cueBuilder.f = region.lineAnchor;
            cueBuilder.g = region.position;
            cueBuilder.k = region.width;
            float textSize = region.textSize;
            int textSizeType = region.textSizeType;
            cueBuilder.j = textSize;
            cueBuilder.i = textSizeType;
            cueBuilder.o = region.verticalType;
            cues.add(cueBuilder.build());
        }
        return cues;
    }

    @Override
    public final int getEventCount() {
        return this.eventTimesUs.length;
    }

    @Override
    public final long getTimeForIndex(int i) {
        return this.eventTimesUs[i];
    }

    @Override
    public final int getIndexForTime(long j) {
        // A result at or past the array length means no event follows j, which is reported as -1.
        int v = MediaUtil.binarySearchCeil(this.eventTimesUs, j, false);
        if( v >= this.eventTimesUs.length ) {
            return -1;
        }
        return v;
    }
}
