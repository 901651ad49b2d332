/*
 * Logs native library load results: failures go to the error logger and successes to the debug
 * logger, each with "LibraryLoader" as the third argument.
 */
package unnamed;

public final class LogListener implements LibraryLoadListener {
    @Override
    public final void onLoadFailed(String libraryName) {
      ErrorLogger.logConcat("Failed to load ", libraryName, "LibraryLoader");
    }
    @Override
    public final void onLoadSucceeded(String libraryName) {
      DebugLogger.logConcat("Success to load ", libraryName, "LibraryLoader");
    }
}
