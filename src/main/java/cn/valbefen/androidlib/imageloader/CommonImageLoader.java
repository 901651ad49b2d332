/*
 * Singleton front door for image loading. load(...) only builds a LoaderOptions for one of four
 * source kinds; the request reaches the strategy when the options call loadOptions. Cache clearing
 * goes to the same strategy. The strategy is either the one set through setImageLoader or a Glide
 * loader made lazily on the first call that needs one, and that choice is shared by every caller
 * of getInstance.
 */
package cn.valbefen.androidlib.imageloader;

import android.net.Uri;

import cn.valbefen.androidlib.imageloader.imp.GlideLoader;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Entry point for image loading: load(...) starts a LoaderOptions, and its into(...) hands it to
 * the loader strategy, Glide unless another one is set.
 */
public class CommonImageLoader {

    private static volatile CommonImageLoader sInstance;
    private ILoaderStrategy mLoader;

    private CommonImageLoader() {
    }

    public static CommonImageLoader getInstance() {
        // Double-checked locking: the volatile field keeps another thread from seeing a partly
        // built instance, and the lock is taken only while it is still null.
        if (sInstance == null) {
            synchronized (CommonImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new CommonImageLoader();
                }
            }
        }
        return sInstance;
    }

    /**
     * Applies to all later loads; passing null makes the next load create the Glide loader again.
     */
    public void setImageLoader(ILoaderStrategy loader) {
        mLoader = loader;
    }

    public LoaderOptions load(String url) {
        return new LoaderOptions(url);
    }

    public LoaderOptions load(int drawableResId) {
        return new LoaderOptions(drawableResId);
    }

    public LoaderOptions load(File file) {
        return new LoaderOptions(file);
    }

    public LoaderOptions load(Uri uri) {
        return new LoaderOptions(uri);
    }

    public void loadOptions(LoaderOptions options) {
        getLoader().loadImage(options);
    }

    public void clearMemoryCache() {
        getLoader().clearMemoryCache();
    }

    public void clearDiskCache() {
        getLoader().clearDiskCache();
    }

    /**
     * Creates the Glide strategy with the application from Utils on first need, so a strategy set
     * before the first load replaces Glide entirely.
     */
    private ILoaderStrategy getLoader() {
        if (mLoader == null) {
            mLoader = new GlideLoader(Utils.getApp());
        }
        return mLoader;
    }
}
