/*
 * Contract for an image-loading backend: clear caches, and load one image described by options.
 */
package cn.valbefen.androidlib.imageloader;

public interface ILoaderStrategy{

    void  clearDiskCache();
    void  clearMemoryCache();
    /**
     *加载图片路口
     */
    void loadImage(LoaderOptions options);

}
