/*
 * Picks a recorder lazily on the first record call by probing the statistics content provider,
 * then sends every event through that choice. Holder builds the single shared instance when the
 * Holder class is first initialized.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Records through the content provider when it is supported, otherwise through the fallback recorder.
 */
public final class EventRecorderHolderOwner implements EventRecorder {
    public EventRecorder delegate;

    public static final class Holder {
        public static EventRecorderHolderOwner INSTANCE;

        static {
            EventRecorderHolderOwner instance = new EventRecorderHolderOwner();
            INSTANCE = instance;
        }
    }

    @Override
    public void record(@NonNull Context context, @NonNull TrackEvent event) {
        // The probe runs only once; after that the cached delegate is reused even if provider
        // support later changes.
        if (delegate == null) {
            int mode = TrackConfig.mode;
            ContentValues values = new ContentValues();
            values.put("", "");
            boolean supported = ContentProviderRecorder.checkSupport(context, "content://com.oplus.statistics.provider/support", values);
            if (!supported) {
                Log.w("OplusTrack-ContentProviderRecorder", "not support content provider");
            }
            delegate = supported ? new ContentProviderRecorder() : new FallbackRecorder();
        }
        delegate.record(context, event);
    }
}
