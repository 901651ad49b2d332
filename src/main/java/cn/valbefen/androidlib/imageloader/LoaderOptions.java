package cn.valbefen.androidlib.imageloader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * One image request: its source (url, file, drawable resource or uri), how to show it and where.
 * The setters return this for chaining; into starts the load through CommonImageLoader.
 */
public class LoaderOptions {
    /**
     * These public fields are what the loader strategy reads when the load starts.
     */
    public int placeholderResId;
    public int errorResId;
    public boolean isCenterCrop;
    public boolean isCenterInside;
    public boolean skipLocalCache;
    public Bitmap.Config config;
    public int targetWidth;
    public int targetHeight;
    /**
     * Non-zero draws the image as a circle.
     */
    public float bitmapAngle;
    /**
     * Non-zero rounds the corners.
     */
    public float bitmapRadius;
    public String url;
    public File file;
    public int drawableResId;
    public Uri uri;
    public View targetView;
    public BitmapCallBack callBack;

    /**
     * Each constructor sets exactly one source. The other source fields keep their defaults of
     * null or 0.
     */
    public LoaderOptions(String url) {
        this.url = url;
    }

    public LoaderOptions(File file) {
        this.file = file;
    }

    public LoaderOptions(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public LoaderOptions(Uri uri) {
        this.uri = uri;
    }

    public LoaderOptions placeholder(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public LoaderOptions error(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    /**
     * Loads into targetView; an ImageView shows the image itself.
     */
    public void into(View targetView) {
        // The view is stored before loading because the strategy reads it from these options.
        this.targetView = targetView;
        // Each call starts a new load with the current values. Calling into and bitmap on the same
        // options loads twice.
        CommonImageLoader.getInstance().loadOptions(this);
    }

    /**
     * Loads the bitmap and hands it to callBack instead of a view.
     */
    public void bitmap(BitmapCallBack callBack) {
        this.callBack = callBack;
        CommonImageLoader.getInstance().loadOptions(this);
    }
}
