/*
 * Exception for the video cache layer that carries an integer error code and appends a fixed
 * version suffix to every message. Constructors without a code leave the error code at 0, and
 * constructors without a message use a generic text plus the suffix.
 */
package com.hihonor.adsdk.common.video.cache;

import unnamed.BuilderAppender;

public class CacheException2 extends Exception {
    
    private static final String VERSION_SUFFIX = ". Version: 1.0.41.300";
    
    /**
     * Stays 0 when built through a constructor that takes no error code.
     */
    private int errorCode;
    
    public CacheException2(int errorCode, String detailMessage) {
        super(BuilderAppender.append(detailMessage, VERSION_SUFFIX));
        this.errorCode = errorCode;
    }
    
    public CacheException2(int errorCode, String detailMessage, Throwable throwable) {
        super(BuilderAppender.append(detailMessage, VERSION_SUFFIX), throwable);
        this.errorCode = errorCode;
    }
    
    public CacheException2(String detailMessage) {
        super(BuilderAppender.append(detailMessage, VERSION_SUFFIX));
    }
    
    public CacheException2(String detailMessage, Throwable cause) {
        super(BuilderAppender.append(detailMessage, VERSION_SUFFIX), cause);
    }
    
    /**
     * No message is given, so a generic text is used instead of the cause's own message.
     */
    public CacheException2(Throwable cause) {
        super("No explanation error." + VERSION_SUFFIX, cause);
    }
    
    public CacheException2(int errorCode, Throwable cause) {
        super("No explanation error." + VERSION_SUFFIX, cause);
        this.errorCode = errorCode;
    }
    
    public int getErrorCode() {
        return errorCode;
    }
}
