/*
 * Contract for receiving a loaded bitmap or the failure, plus a no-op implementation for callers
 * that ignore results.
 */
package cn.valbefen.androidlib.imageloader;

import android.graphics.Bitmap;

public interface BitmapCallBack {

    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed(Exception e);



    class EmptyCallback implements BitmapCallBack {

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {

        }

        @Override
        public void onBitmapFailed(Exception e) {

        }
    }

}
