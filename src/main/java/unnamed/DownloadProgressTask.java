/*
 * Tells the request's progress listener that progress changed; the stored Progress is held but not
 * passed to the callback.
 */
package unnamed;

import com.lzy.okgo.model.Progress;

public final class DownloadProgressTask implements Runnable {

    public final com.lzy.okgo.request.base.a_2 request;
    public final Progress progress;

    public DownloadProgressTask(com.lzy.okgo.request.base.a_2 request, Progress progress) {
        this.request = request;
        this.progress = progress;
    }

    @Override
    public final void run() {
        ProgressListener downloadListener = request.b;
        // With no listener set, running this does nothing.
        if (downloadListener != null) downloadListener.onProgress();
    }
}
