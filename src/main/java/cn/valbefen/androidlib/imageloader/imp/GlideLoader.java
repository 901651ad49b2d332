/*
 * Implements the loader strategy on Glide: loadImage turns a LoaderOptions into RequestOptions,
 * picks one image source, and sends the result either into an ImageView or through GlideTarget to
 * a BitmapCallBack. The context, the Glide instance and the LruCache are static, so each
 * constructor call replaces the context and cache seen by every instance. The Glide instance is
 * taken once, from whichever context is set at the first call that needs it. A constructor must
 * run before any other method, since they all dereference mContext. The two clear methods work
 * separately: one deletes files under the app cache directory, the other empties in-memory caches.
 */
package cn.valbefen.androidlib.imageloader.imp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.valbefen.androidlib.imageloader.BitmapCallBack;
import cn.valbefen.androidlib.imageloader.GlideRoundTransform;
import cn.valbefen.androidlib.imageloader.ILoaderStrategy;
import cn.valbefen.androidlib.imageloader.LoaderOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.LruCache;

import java.io.File;

import javax.security.auth.DestroyFailedException;

public class GlideLoader implements ILoaderStrategy {

    private static final String GLIDE_CACHE_FILE_NAME="GLIDE_CACHE";
    private static Context mContext;
    private static Glide mInstance;
    private static LruCache mLruCache;

    public GlideLoader(Context context){
        mContext=context;
        // 10 * 1024 = 10240 units of capacity, as counted by Glide's LruCache.
        int maxSize=10*1024;
        mLruCache=new LruCache(maxSize);
    }

    private static Glide getGlideLoader(){
        if (mInstance==null){
            synchronized (GlideLoader.class){
                if (mInstance==null){
                    // Later calls reuse this instance even if a newer constructor call has changed
                    // mContext.
                    mInstance= Glide.get(mContext);
                }
            }

        }
        return mInstance;
    }
    @Override
    public void clearDiskCache() {
        // Only the GLIDE_CACHE subfolder of the app's cache directory is removed; other cache
        // files are left alone.
        File cacheDir=new File(mContext.getCacheDir(), GLIDE_CACHE_FILE_NAME);
        if (cacheDir.exists()) {
            deleteRecursively(cacheDir);
        }
    }

    private static void deleteRecursively(File file) {
        // listFiles returns null for a plain file or when the listing fails, so the recursion
        // stops there and the file is simply deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Children go first because a directory must be empty before delete can remove it.
        file.delete();
    }

    @Override
    public void clearMemoryCache() {
        if (mLruCache==null){
            return;
        }
        mLruCache.clearMemory();
        // Glide's clearMemory must be called on the main thread.
        getGlideLoader().clearMemory();
    }

    @Override
    public void loadImage(LoaderOptions options) {
        //请求管理器
        RequestManager requestManager= getGlideLoader().getRequestManagerRetriever().get(mContext);
        RequestOptions requestOptions=new RequestOptions();
        //制定图片的大小
        if (options.targetHeight>0 && options.targetWidth>0) requestOptions.override(options.targetWidth,options.targetHeight);
        //同比缩放
        if (options.isCenterInside) {
            requestOptions.centerInside();
        } else if (options.isCenterCrop) {
                requestOptions.centerCrop();
        }

        if (options.config== Bitmap.Config.RGB_565){
            requestOptions.format(DecodeFormat.PREFER_RGB_565);
        }else if (options.config== Bitmap.Config.ARGB_8888){
            requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        }else {
            requestOptions.format(DecodeFormat.DEFAULT);
        }
        // A resource ID of 0 means not set, so no error or placeholder drawable is configured.
        if (options.errorResId !=0)
            requestOptions.error(options.errorResId);
        if (options.placeholderResId !=0)
            requestOptions.placeholder(options.placeholderResId);
        //设置圆形图片
        if (options.bitmapAngle!=0){
            requestOptions.transform(new CircleCrop());
        }
        //设置圆角图片
        if (options.bitmapRadius !=0 ){
            requestOptions.transform(new GlideRoundTransform(mContext,3));
        }
        requestOptions.skipMemoryCache(options.skipLocalCache);

        // The options become the request manager's defaults, not options on this one request, so
        // they stay on that manager for later loads until the next call replaces them.
        requestManager.setDefaultRequestOptions(requestOptions);
        // Source priority: url, then file, then drawableResId, then uri. With none of them set,
        // the null uri is loaded, so Glide shows the error image.
        RequestBuilder requestBuilder=null;
        // An ImageView can show any drawable, while GlideTarget is typed to Bitmap and so needs a
        // bitmap decode.
        RequestBuilder sourceBuilder=options.targetView instanceof ImageView ? requestManager.asDrawable() : requestManager.asBitmap();
        //加载图片路径
        if (!TextUtils.isEmpty(options.url)) requestBuilder=sourceBuilder.load(options.url);
        else if (options.file!=null) requestBuilder=sourceBuilder.load(options.file);
        else if (options.drawableResId!=0) requestBuilder=sourceBuilder.load(options.drawableResId);
        else requestBuilder=sourceBuilder.load(options.uri);

        //使用target 回调
        if (options.targetView instanceof ImageView){
            requestBuilder.into((ImageView)options.targetView);
        }else {
            // A target that is null or not an ImageView, with no callback, means no load is
            // started at all.
            if (options.callBack!=null) requestBuilder.into(new GlideTarget(options.callBack));
        }


    }

    /**
     * Adapts a BitmapCallBack to Glide's Target; only the failure and success hooks reach the
     * callback, and every other lifecycle hook does nothing.
     */
    public class GlideTarget implements Target<Bitmap> {

        public BitmapCallBack bitmapCallBack;

        public GlideTarget(BitmapCallBack bitmapCallBack) {
            this.bitmapCallBack = bitmapCallBack;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {

        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (bitmapCallBack != null) {
                // The callback gets a new exception with no message, because Glide passes only the
                // error drawable here.
                bitmapCallBack.onBitmapFailed(new DestroyFailedException());
            }
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            if (bitmapCallBack != null) {
                bitmapCallBack.onBitmapLoaded(resource);
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }

        @Override
        public void getSize(@NonNull SizeReadyCallback cb) {

        }

        @Override
        public void removeCallback(@NonNull SizeReadyCallback cb) {

        }

        @Override
        public void setRequest(@Nullable Request request) {

        }

        @Nullable
        @Override
        public Request getRequest() {
            return null;
        }
    }
}
