/*
 * Groups small static helpers for building views: an ImageView with a given id, a text view setup,
 * and joining a prefix with a file's path text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public final class ViewUtils2 {

    public static ImageView createImageView(Context context, int id) {
        ImageView imageView = new ImageView(context);
        imageView.setId(id);
        return imageView;
    }

    public static String concatPath(String prefix, File file) {
        // Uses the File's string form, so the result is the prefix followed directly by the path,
        // with no separator added.
        return prefix + file;
    }

    public static void configureTextView(TextView textView, TextUtils.TruncateAt truncateAt, int maxLines, String color,
                                         int unit, float size) {
        textView.setEllipsize(truncateAt);
        textView.setMaxLines(maxLines);
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse, so
        // the color must be in a form it accepts, such as "#RRGGBB".
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(unit, size);
    }
}
