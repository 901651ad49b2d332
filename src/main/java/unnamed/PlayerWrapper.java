/*
 * Fronts an AnimationFrameSet player. createView sets it up once and starts loading, the parameter
 * methods read and write its string parameters, and release tears it down. createView marks the
 * player started, stores the listener and a new root view, starts the shared frame ticker at 300
 * ms if it is not running, makes sure the base path ends in a slash and starts a loader thread.
 * release stops playback, frees surfaces, bitmaps, components and the broadcast receiver, and
 * clears the player's collections.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Surface;
import android.view.View;

import java.util.Map;

public final class PlayerWrapper {
    public AnimationFrameSet player;

    public final View createView(String path, TouchListener touchListener) {
        AnimationFrameSet frameSet = this.player;
        ParentView parentView;
        // Only the first call sets up the player; every later call returns null instead of the
        // view.
        if (frameSet.started) {
            parentView = null;
        } else {
            frameSet.started = true;
            frameSet.listener = touchListener;
            frameSet.rootView = new ParentView(frameSet);
            frameSet.basePath = path;
            if (!frameSet.tickerStarted) {
                frameSet.tickerStarted = true;
                FrameTicker ticker = ((TickerHolder) frameSet.tickerSource).ticker;
                // The ticker lock guards creating its handler on the ticker thread's looper. The
                // handler's own lock then guards its running flag and its interval.
                synchronized (ticker) {
                    if (ticker.handler == null) {
                        ticker.handler = ticker.new TickHandler(ticker.thread.getLooper());
                    }
                    FrameTicker.TickHandler handler = ticker.handler;
                    synchronized (handler) {
                        handler.running = true;
                        handler.intervalMs = 300L;
                    }
                }
            }
            // Makes sure the base path ends in "/", so "anim" becomes "anim/" before loading.
            if (!frameSet.basePath.endsWith("/")) {
                frameSet.basePath = StringConcat.join(new StringBuilder(), frameSet.basePath, "/");
            }
            // Loading runs on its own thread at priority 10, the highest thread priority. The root
            // view is returned without waiting for that thread.
            LoadTask loadTask = new LoadTask(frameSet);
            Thread thread = new LoadThread(loadTask);
            thread.setPriority(10);
            thread.start();
            parentView = frameSet.rootView;
        }
        return parentView;
    }

    public final void release() {
        AnimationFrameSet frameSet = this.player;
        frameSet.released = true;
        frameSet.stopAll();
        ViewContainer plugin = frameSet.plugin;
        if (plugin != null) {
            plugin.destroy();
        }
        try {
            // Each video player is stopped and its Surface released. An error from one player is
            // ignored, so the rest are still stopped, and the outer catch lets the rest of the
            // teardown run after a failure in the loop.
            for (Map.Entry<String, VideoEntry> entry : frameSet.videoEntries.entrySet()) {
                VideoEntry value = entry.getValue();
                SurfacePlayer surfacePlayer = value.player;
                if (surfacePlayer != null) {
                    try {
                        surfacePlayer.stop();
                        Surface surface = surfacePlayer.surface;
                        if (surface != null) {
                            surface.release();
                            surfacePlayer.surface = null;
                        }
                    } catch (Throwable e) {
                        // failures while stopping a single player are ignored
                    }
                    // The reference is cleared even if stopping failed.
                    value.player = null;
                }
            }
        } catch (Throwable e) {
            // failures while walking the players are ignored
        }
        ParamStore params = frameSet.params;
        synchronized (params) {
            params.values.clear();
        }
        EventDispatcher dispatcher = frameSet.dispatcher;
        dispatcher.pending.clear();
        Handler handler = dispatcher.handler;
        // Removes any messages with what code 0 from the dispatcher's handler, after its pending
        // list has been emptied.
        handler.removeMessages(0);
        frameSet.layouts.clear();
        frameSet.videoEntries.clear();
        frameSet.bindings.clear();
        frameSet.listeners.clear();
        frameSet.tasks.clear();
        frameSet.selected = null;
        frameSet.plugin = null;
        // Each bitmap is recycled before the list is cleared, which frees its pixel memory at
        // once.
        for (Bitmap bitmap : frameSet.bitmaps) {
            bitmap.recycle();
        }
        frameSet.bitmaps.clear();
        frameSet.callbacks.clear();
        // Null entries are skipped; every other component is disposed before the list is cleared.
        for (int i = 0; i < frameSet.components.size(); i++) {
            if (frameSet.components.get(i) != null) {
                frameSet.components.get(i).dispose();
            }
        }
        frameSet.components.clear();
        Context context = frameSet.context;
        if (context != null) {
            StateReceiver receiver = frameSet.receiver;
            if (receiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, so the field is cleared only if the call succeeds.
                try {
                    context.unregisterReceiver(receiver);
                    frameSet.receiver = null;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public PlayerWrapper(Context context, SoundHost soundHost) {
        this.player = new AnimationFrameSet(context, soundHost);
    }

    public final float getFloatParam(String key) {
        AnimationFrameSet frameSet = this.player;
        String value = frameSet.params.get(key);
        // A missing key gives 0. Otherwise the parsed number is multiplied by the player's scale:
        // "10" at scale 2 gives 20. A non-numeric value throws NumberFormatException.
        return value == null ? 0.0F : Float.parseFloat(value) * frameSet.scale;
    }

    public final void setParam(String key, String value) {
        ParamStore params = this.player.params;
        // With no parameter store, setParam does nothing and getParam returns null.
        if (params != null) {
            params.put(key, value);
        }
    }

    public final String getParam(String key) {
        ParamStore params = this.player.params;
        if (params != null) {
            return params.get(key);
        }
        return null;
    }

    public final View findView(String key) {
        return this.player.findView(key);
    }
}
