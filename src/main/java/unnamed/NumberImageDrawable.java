/*
 * Draws the integer part of a bound number as a row of digit bitmaps. inflateFromXml reads the
 * image source and the number from XML, loads ten digit images named after the source, and
 * registers for changes to the number. onVariableChanged then resizes the view to fit the digits,
 * and draw paints them left to right with the alpha set by onSetAlpha.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.xmlpull.v1.XmlPullParser;

public final class NumberImageDrawable extends DraweeView {

    public Paint paint;
    public AlphaState numberValue;
    /**
     * Indexed by digit value 0 to 9; an entry stays null if its image was not loaded.
     */
    public DigitImage[] digitImages;
    public String imageBaseName;
    public String imageExtension;

    public NumberImageDrawable(AnimationFrameSet frame) {
        super(frame);
        this.paint = null;
        this.digitImages = new DigitImage[10];
    }

    @Override
    public final boolean onSetAlpha(int alpha) {

        // The paint is created on the first alpha change; until then draw passes a null paint,
        // which Canvas accepts.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        // Clamps alpha into the range 0 to 255, so 300 becomes 255 and -5 becomes 0.
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        paint.setAlpha(alpha);
        return true;
    }

    public final boolean inflateFromXml(XmlPullParser parser, String tag) {

        parseAttributes(parser);
        try {
            String src = parser.getAttributeValue(null, "src");
            // For "num.png" the base is "num" and the extension ".png", so the digits load as
            // "num_0.png" to "num_9.png". A src without a dot makes substring throw; the exception
            // is printed and no listener is registered.
            int dotIndex = src.lastIndexOf('.');

            imageBaseName = src.substring(0, dotIndex);
            imageExtension = src.substring(dotIndex);
            numberValue = new AlphaState(root, "number", parser.getAttributeValue(null, "number"), 0.0F, null, false);

            // loads one image per digit, stopping at the first that fails
            try {
                // The first failing load ends the loop and leaves the later digits null, but the
                // number listener is still added.
                for (int i = 0; i < 10; i++) {
                    String fileName = imageBaseName + "_" + i + imageExtension;

                    digitImages[i] = root.loadImage(fileName, this, 3);
                }
            } catch (Exception ex) {
            }
            numberValue.addListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after either outcome of the try block, so the parser moves on to the ImageNumber
        // end tag.
        return skipToEndTag(parser, "ImageNumber");
    }

    @Override
    public final void onVariableChanged(String name, float value) {

        if (name.equals("number")) {
            try {
                // The cast truncates toward zero: 42.9 gives "42", sized as the width of digit 4
                // plus digit 2 and the taller of their two heights.
                String number = "" + (int) numberValue.value;
                int totalWidth = 0;
                int totalHeight = 0;
                for (int index = 0; index < number.length(); ++index) {
                    // A minus sign gives index -3, and a digit that was not loaded gives a null
                    // entry. Either one throws, is printed, and leaves the size unchanged.
                    DigitImage digit = digitImages[number.charAt(index) - '0'];
                    totalWidth += digit.getWidth();
                    if (totalHeight < digit.getHeight()) {
                        totalHeight = digit.getHeight();
                    }
                }
                setSize(totalWidth, totalHeight);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else super.onVariableChanged(name, value);
    }

    @Override
    public final void draw(Canvas canvas) {
        try {
            String number = "" + (int) numberValue.value;
            int offsetX = 0;
            for (int index = 0; index < number.length(); ++index) {
                // 48 is the character code of '0', the same offset used in onVariableChanged.
                Bitmap bitmap = digitImages[number.charAt(index) - 48].getBitmap();
                // A digit without a bitmap is skipped and takes no width, so the next digit shifts
                // left into its place.
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, offsetX, 0, paint);
                    offsetX += bitmap.getWidth();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
