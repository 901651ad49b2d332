/*
 * Holds one Object whose real type depends on which interface method the caller uses: a
 * VideoDimensions for invoke, a View for onApplyWindowInsets, and a Throwable for apply.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.alipay.sdk.app.H5PayActivity;
import com.google.android.exoplayer2.Player;
import com.hihonor.hianalytics.threads.Function1;
import com.hihonor.hianalytics.util.SystemUtils;

public final class MultiCallbackWrapper implements OnApplyWindowInsetsListener, EventListenerFactoryHolder.EventListenerFactory, Function1 {
    public final Object value;

    public MultiCallbackWrapper(Object obj) {
        value = obj;
    }

    /**
     * Each method casts value without checking, so a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public final void invoke(Object listener) {
        VideoDimensions videoSize = (VideoDimensions) value;
        ((Player.c) listener).onVideoSizeChanged(videoSize);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // value is the View captured at construction, while view is the one the insets were
        // dispatched to; both are handed to H5PayActivity.a.
        return H5PayActivity.a((View) value, view, insets);
    }

    @Override
    public final Object apply() {
        return SystemUtils.f((Throwable) value);
    }
}
