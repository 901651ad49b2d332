/*
 * Adapts plugin download events for one update entity: each event is forwarded to an optional
 * listener, and completion or error also sends a download report with a status of 1 or 0. Whether
 * the file named by the entity's j field existed is captured once, at construction, and included
 * in both reports.
 */
package unnamed;

import com.vivo.mobilead.bridge.PluginDownloadListener;

import java.io.File;

public final class PluginDownloadCallback implements PluginDownloadListener {

    public final com.vivo.adloadsdk.manager.entity.f entity;
    public final com.vivo.adloadsdk.manager.check.b listener;
    public final boolean existedBefore;

    public PluginDownloadCallback(com.vivo.adloadsdk.manager.entity.f entity, com.vivo.adloadsdk.manager.check.b listener) {
        this.entity = entity;
        this.listener = listener;
        // Read here, before any download callback fires, so the reports tell whether the file was
        // already present.
        existedBefore = new File(entity.j).exists();
    }

    @Override
    public final void onProgressUpdate(int progress) {
        if (listener != null) {
            listener.onProgressUpdate(progress);
        }
    }

    @Override
    public final void onDownloadComplete(File file) {
        // Reports success as 1 with an empty message; entity.a and entity.c are turned into
        // strings by appending them to an empty builder.
        PluginStatsReporter.getInstance().reportDownload(
                StringBuilderUtil.newBuilder("").append(entity.a).toString(),
                entity.b_3,
                StringBuilderUtil.newBuilder("").append(entity.c).toString(),
                1,
                "",
                entity.g,
                existedBefore);
        // A null listener is allowed, and the report above is sent either way.
        if (listener != null) {
            listener.a(entity);
        }
    }

    @Override
    public final void onPaused() {
        if (listener != null) {
            listener.onPaused();
        }
    }

    @Override
    public final void onDownloadStart(long currentSize, long totalSize) {
        if (listener != null) {
            listener.onDownloadStart(currentSize, totalSize);
        }
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        // On error the listener is told first, then the failure is reported with status 0 and the
        // error message.
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        }
        PluginStatsReporter.getInstance().reportDownload(
                StringBuilderUtil.newBuilder("").append(entity.a).toString(),
                entity.b_3,
                StringBuilderUtil.newBuilder("").append(entity.c).toString(),
                0,
                errorMsg,
                entity.g,
                existedBefore);
    }
}
