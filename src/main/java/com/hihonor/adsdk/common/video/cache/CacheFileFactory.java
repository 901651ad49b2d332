/*
 * Maps a URL to its cache file location: the key generator turns the URL into a file name, which
 * is then resolved under the cache directory.
 */
package com.hihonor.adsdk.common.video.cache;

import com.hihonor.adsdk.common.video.cache.file.FileNameFactory;
import com.hihonor.adsdk.common.video.cache.file.KeyGenerator;

import java.io.File;

public class CacheFileFactory {
    
    public final File cacheDir;
    
    public final KeyGenerator keyGenerator;
    
    public final String cacheName;
    
    public final FileNameFactory fileNameFactory;
    
    public CacheFileFactory(File cacheDir,
                            KeyGenerator keyGenerator,
                            FileNameFactory fileNameFactory,
                            String cacheName) {
        this.cacheDir = cacheDir;
        this.keyGenerator = keyGenerator;
        this.fileNameFactory = fileNameFactory;
        this.cacheName = cacheName;
    }
    
    public File getCacheFile(String url) {
        // The key becomes the file name as is, so a key containing path separators would resolve
        // into a subdirectory of cacheDir.
        String fileName = keyGenerator.generate(url);
        return new File(cacheDir, fileName);
    }
}
