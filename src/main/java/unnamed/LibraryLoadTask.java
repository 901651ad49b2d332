/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 passes the payload to GlideLoadBuild.a.
 * Any other kind treats the payload as a File, logs its name, and adds that name to the shared
 * list in LibraryRegistry.
 */
package unnamed;

import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public final class LibraryLoadTask implements Runnable {

    public final int kind;
    public final Object payload;

    public LibraryLoadTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                GlideLoadBuild.a((GlideLoadBuild) payload);
                return;
            default:
                File file = (File) payload;
                List<String> list = LibraryRegistry.loadedFiles;
                // Locks the shared list so the check and the add happen together, which keeps each
                // file name in the list at most once.
                synchronized (list) {
                    String message = "fileName is " + file.getName();
                    SimpleDateFormat dateFormat = LogFormats.dateFormat;
                    Logger2.log(3, "LibraryLoaderDynamic", message, null);
                    if (!list.contains(file.getName())) {
                        list.add(file.getName());
                    }
                }
        }
    }
}
