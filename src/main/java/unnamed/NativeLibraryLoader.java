package unnamed;

import java.util.Arrays;

/**
 * Helps with loading native libraries and checking if load was successful.
 */
public final class NativeLibraryLoader {

  public boolean loadAttempted;
  public boolean loaded;

  public LibraryLoadListener listener = new LogListener();

  public String[] libraryNames;

  /**
   * @param libraryNames Names of the libraries to load.
   */
  public NativeLibraryLoader(String... libraryNames) {
    this.libraryNames = libraryNames;
  }

  /**
   * Loads the libraries and returns whether the load was successful. No attempt is made at loading
   * the libraries if a previous call has been made.
   *
   * @return Whether the load was successful.
   */
  public final synchronized boolean loadLibraries() {
    // The first attempt's outcome is cached; a failed load is never retried.
    if (loadAttempted) {
      return loaded;
    }
    loadAttempted = true;
    try {
      for (String libraryName : libraryNames) {
        // Libraries load in array order. The first failure stops the loop and leaves loaded false,
        // though earlier libraries stay loaded.
        System.loadLibrary(libraryName);
        listener.onLoadSucceeded(libraryName);
      }
      loaded = true;
    } catch (UnsatisfiedLinkError exception) {
      // Reports the whole name list, not just the library that failed.
      listener.onLoadFailed(Arrays.toString(libraryNames));
    }
    return loaded;
  }
}
