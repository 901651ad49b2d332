/*
 * Glide transformation that centre-crops to the requested size and then paints the result through
 * a rounded-rectangle shape into a pooled bitmap. The radius is fixed in pixels when the transform
 * is made. Equality, hash and the disk cache key all depend on that pixel radius alone. Glide
 * therefore shares cached results between instances with the same radius and keeps different radii
 * apart.
 */
package cn.valbefen.androidlib.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that centre-crops the image and rounds its corners by a radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "cn.valbefen.androidlib.imageloader.GlideRoundTransform";
    private final float mRadius;

    public GlideRoundTransform(Context context, int dp) {
        // Converts dp to px once: 8dp at density 2.0 gives a 16px radius, used for both corner
        // axes.
        mRadius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the source exactly the output size, so the rounded rect drawn over
        // its full bounds covers the whole result.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // ARGB_8888 keeps an alpha channel, so the corners left outside the rounded rect stay
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader fills the drawn shape with the source's pixels; the rect never leaves the
        // bitmap's bounds, so CLAMP edge stretching does not show.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(mRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Mixes the radius into the key, so a radius change leads to a different cached disk
        // entry.
        messageDigest.update((ID + mRadius).getBytes(StandardCharsets.UTF_8));
    }
}
