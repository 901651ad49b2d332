/*
 * Drives a game view with a PlayerWrapper, a TextureRefresher sized to the screen, a lazily built
 * SoundPool keyed by file path, and a SensorHelper whose recorders it registers and unregisters.
 * The constructor sizes the refresher, and createView builds the view and caches it. loadSound and
 * playSound manage audio, and startSensor sets up sensors on a background thread. pause and
 * release act on the shared paused flag, the engine and sensor registration, and each recorder's
 * active flag keeps registerListener and unregisterListener calls paired.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

@TargetApi(16)
public final class MediaSensorController implements SoundHost {
    /**
     * Set by pause and never cleared in this class. registerSensors does nothing unless it is
     * true, and startSensor hands its current value to the registering thread.
     */
    public boolean paused;
    public SensorHelper sensorHelper;
    public boolean muted = false;
    public Context context;
    public PlayerWrapper player;
    public TextureRefresher refresher;
    /**
     * Maps a sound path to the id SoundPool.load returned for it; it is null before the first
     * loadSound and again after release.
     */
    public HashMap<String, Integer> soundIds;
    public SoundPool soundPool;
    /**
     * Stream id from the last playSound call, or 0 when there is none; only this stream is stopped
     * when a non-overlapping sound starts.
     */
    public int streamId;
    public ParentView view;
    /**
     * Shorter and longer screen sides in pixels, filled only when the constructor had to measure
     * the display.
     */
    public int screenWidth;
    public int screenHeight;
    public TouchListener touchListener;

    public MediaSensorController(Context context, int realsize_width, int realsize_height) {
        this.context = context;
        this.player = new PlayerWrapper(context, this);
        this.refresher = new TextureRefresher();
        // A zero in either given dimension means the real screen is measured instead.
        if (realsize_width == 0 || realsize_height == 0) {
            Context ctx = this.context;
            if (ctx != null) {
                Display defaultDisplay = ((WindowManager) ctx.getSystemService("window")).getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                try {
                    Point point = new Point();
                    // getRealSize is looked up by reflection, and if that throws, the
                    // DisplayMetrics size stays in use.
                    Display.class.getMethod("getRealSize", Point.class).invoke(defaultDisplay, new Object[]{point});
                    width = point.x;
                    height = point.y;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // keep the shorter side as the width
                if (width > height) {
                    int tmp = height;
                    height = width;
                    width = tmp;
                }
                this.screenWidth = width;
                this.screenHeight = height;
            }
            // If the context was null these fields are still 0, so the refresher gets a 0 by 0
            // size.
            realsize_width = this.screenWidth;
            realsize_height = this.screenHeight;
        }
        TextureRefresher textureRefresher = this.refresher;
        synchronized (textureRefresher) {
            int adjustedHeight = 854;
            // Only the exact size 480 by 853 is changed, to 480 by 854; every other height passes
            // through unchanged.
            if (realsize_width != 480 || realsize_height != 853) {
                adjustedHeight = realsize_height;
            }
            textureRefresher.width = realsize_width;
            textureRefresher.height = adjustedHeight;
        }
        TextureRefresher textureRefresher2 = this.refresher;
        synchronized (textureRefresher2) {
        }
        this.refresher.renderer = this;
    }

    /**
     * Frees each resource in turn and nulls it. Sensors are unregistered before the recorder map
     * is dropped, because unregisterSensors walks that map. Any throwable ends the whole method
     * silently and skips the later steps.
     */
    public final void release() {
        try {
            this.player.release();
            TextureRefresher textureRefresher = this.refresher;
            if (textureRefresher != null) {
                textureRefresher.release();
                this.refresher = null;
            }
            SoundPool pool = this.soundPool;
            if (pool != null) {
                pool.release();
                this.soundPool = null;
            }
            HashMap<String, Integer> hashMap = this.soundIds;
            if (hashMap != null) {
                hashMap.clear();
                this.soundIds = null;
            }
            unregisterSensors();
            SensorHelper helper = this.sensorHelper;
            if (helper != null) {
                try {
                    HashMap<String, SensorRecorder> recorders = helper.recorders;
                    // An empty recorder map is left in place rather than nulled.
                    if (recorders != null && recorders.size() > 0) {
                        helper.recorders.clear();
                        helper.recorders = null;
                    }
                } catch (Throwable ignored) {
                }
            }
            this.view = null;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Marks the controller paused and cancels any pending engine timer. It then restarts the
     * engine loop if the engine is not running and not destroyed, and registers sensors, which
     * only works because paused is now true.
     */
    public final void pause() {
        try {
            this.paused = true;
            GameEngine engine = this.player.engine;
            if (engine.timer != null) {
                engine.cancelTimer();
            }
            if (!engine.running) {
                engine.running = true;
                if (!engine.destroyed) {
                    engine.startLoop();
                }
            }
            registerSensors();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Synchronized so the view is built at most once. Later calls return the cached view and only
     * replace the stored touch listener.
     */
    public final synchronized View createView(String name, TouchListener listener) {
        this.touchListener = listener;
        if (this.view == null) {
            this.view = (ParentView) this.player.createView(name, listener);
        }
        return this.view;
    }

    public final void loadSound(String path) {
        try {
            if (this.soundIds == null) {
                this.soundIds = new HashMap<>();
            }
            if (this.soundPool == null) {
                // Allows at most 10 simultaneous streams on stream type 3 (STREAM_MUSIC), with
                // source quality 0.
                this.soundPool = new SoundPool(10, 3, 0);
            }
            // Loading the same path again replaces its stored id.
            this.soundIds.put(path, this.soundPool.load(path, 1));
        } catch (Throwable ignored) {
        }
    }

    public final void playSound(String path, float volume, boolean loop, boolean overlap) {
        try {
            if (!this.muted) {
                // Non-overlapping playback stops the previous stream first.
                if (!overlap) {
                    int current = this.streamId;
                    if (current != 0) {
                        this.soundPool.stop(current);
                        this.streamId = 0;
                    }
                }
                int loopMode = 0;
                if (loop) {
                    // SoundPool treats -1 as loop forever and 0 as play once.
                    loopMode = -1;
                }
                Integer num = this.soundIds == null ? null : this.soundIds.get(path);
                // A path with no stored id is loaded on demand before playing.
                if (num == null) {
                    loadSound(path);
                    num = this.soundIds.get(path);
                }
                // Plays at equal left and right volume, priority 0 and normal rate. The new stream
                // id replaces the old one even when overlapping, so only the newest stream can be
                // stopped later.
                this.streamId = this.soundPool.play(num.intValue(), volume, volume, 0, loopMode, 1.0f);
            }
        } catch (Throwable ignored) {
        }
    }

    public final void startSensor(String sensorName, String[] array) {
        try {
            if (this.sensorHelper == null) {
                // Created once and reused for every later sensor.
                this.sensorHelper = new SensorHelper(this.context, this.player);
            }
            SensorHelper helper = this.sensorHelper;
            boolean isPaused = this.paused;
            try {
                helper.init();
                if (helper.sensorManager == null) {
                    helper.sensorManager = (SensorManager) helper.context.getSystemService("sensor");
                }
                if (helper.sensorManager != null) {
                    // Registration runs on its own thread with the paused value captured at call
                    // time; if no SensorManager is available, nothing starts.
                    new SensorRegisterThread(helper, sensorName, array, isPaused).start();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Acts only while paused. Each recorder that has a sensor and is not yet active is marked
     * active, has release called, and is registered at rate 2 (SENSOR_DELAY_UI). The active flag
     * keeps the same recorder from being registered twice.
     */
    public final void registerSensors() {
        if (this.paused) {
            SensorHelper helper = this.sensorHelper;
            if (helper != null) {
                try {
                    HashMap<String, SensorRecorder> hashMap = helper.recorders;
                    if (hashMap != null) {
                        if (hashMap.size() > 0) {
                            for (Map.Entry<String, SensorRecorder> entry : helper.recorders.entrySet()) {
                                SensorRecorder sensorRecorder = (SensorRecorder) entry.getValue();
                                if (!(helper.sensorManager == null || sensorRecorder == null || sensorRecorder.sensor == null || sensorRecorder.active)) {
                                    sensorRecorder.active = true;
                                    sensorRecorder.release();
                                    helper.sensorManager.registerListener(helper, sensorRecorder.sensor, 2);
                                }
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Unregisters only the recorders marked active and clears their flag, which undoes what
     * registerSensors did; errors are swallowed.
     */
    public final void unregisterSensors() {
        SensorHelper helper = this.sensorHelper;
        if (helper != null) {
            try {
                HashMap<String, SensorRecorder> hashMap = helper.recorders;
                if (hashMap != null && hashMap.size() > 0) {
                    for (Map.Entry<String, SensorRecorder> entry : helper.recorders.entrySet()) {
                        SensorRecorder sensorRecorder = (SensorRecorder) entry.getValue();
                        SensorManager sensorManager = helper.sensorManager;
                        if (!(sensorManager == null || sensorRecorder == null || sensorRecorder.sensor == null || !sensorRecorder.active)) {
                            sensorRecorder.active = false;
                            sensorManager.unregisterListener(helper, sensorRecorder.sensor);
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
