/*
 * Wraps an optional exception so callers can always ask for an error message.
 */
package cn.valbefen.androidlib.imageloader;

public class DefaultImageLoadException {

    private static final String DEFAULT_IMAGE_LOAD_EXCEPTION = "DEFAULT_EXCEPTION";

    private Exception mException;

    public DefaultImageLoadException(Exception exception) {
        mException = exception;
    }

    public String getErrorMsg() {
        // A null exception gives the fixed fallback text; otherwise the exception's own message,
        // which can itself be null.
        return mException == null ? DEFAULT_IMAGE_LOAD_EXCEPTION : mException.getMessage();
    }

    public void setException(Exception exception) {
        mException = exception;
    }

}
