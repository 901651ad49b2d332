/*
 * Detects a twist gesture by integrating gyroscope angular speed over time into a per-axis
 * rotation. It reports once any axis reaches its angle threshold. register subscribes this object
 * to the default gyroscope, and onSensorChanged accumulates rotation between consecutive event
 * timestamps, then passes absolute degrees to checkThresholds. A match fires onTwist, stops
 * calculation and clears the accumulated state, so setCalculating(true) is needed before another
 * twist is reported.
 */
package com.hihonor.adsdk.common.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Arrays;

import com.hihonor.adsdk.common.SdkContext;
import com.hihonor.adsdk.common.log.Logger2;
import unnamed.ActivityLauncher;
import unnamed.StringBuilderFactory;

/**
 * 扭一扭：根据陀螺仪累计的旋转角度判断是否达到阈值
 */
public class TwistManager implements SensorEventListener {
    /**
     * Receives the twist result; onUnavailable, inherited from SensorCallback, is invoked when the
     * device has no gyroscope.
     */
    public interface TwistCallback extends SensorCallback {
        void onTwist();

        void onError(String message);
    }

    private static final String TAG = "TwistManager";
    private static final int SENSOR_DELAY = SensorManager.SENSOR_DELAY_NORMAL;
    /**
     * Sensor event timestamps are in nanoseconds; multiplying by this gives seconds.
     */
    private static final float NS_TO_SECONDS = 1.0f / 1000000000.0f;
    /**
     * Accumulated rotation in radians around the x, y and z axes since the last reset.
     */
    private final float[] rotation = new float[3];
    private SensorManager sensorManager;
    /**
     * Timestamp of the previous gyroscope event; zero means there was none, so the next event only
     * primes it.
     */
    private float lastTimestamp;
    /**
     * While false, incoming events are ignored; it is set false after each detected twist.
     */
    private boolean calculating = true;
    private double thresholdX = 35;
    private double thresholdY = 35;
    private double thresholdZ = 35;
    private TwistCallback callback;

    public void setCallback(TwistCallback callback) {
        this.callback = callback;
    }

    public void register() {
        // A non-null manager means the listener is already registered, so a second call does
        // nothing.
        if (sensorManager != null) {
            return;
        }

        Logger2.info(TAG, "register");
        resetState();
        try {
            Context context = SdkContext.getInstance().getContext();
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (accelerometer != null) {
                // The fourth argument is the maximum report latency in microseconds.
                sensorManager.registerListener(this, accelerometer, SENSOR_DELAY, 2);
            } else {
                Logger2.error(TAG, "register#accelerometer is onUnavailable");
                // Cleared so a later register call can try again.
                sensorManager = null;
                if (callback != null) {
                    callback.onUnavailable();
                }
            }
        } catch (Throwable th) {
            Logger2.error(TAG, ActivityLauncher.appendMessage(th, StringBuilderFactory.newBuilder("register#error: ")));
            sensorManager = null;
            if (callback != null) {
                callback.onError(th.getMessage());
            }
        }
    }

    public void unregister() {
        if (sensorManager != null) {
            Logger2.info(TAG, "unregister");
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor == null) {
            Logger2.error(TAG, "onAccuracyChanged#sensor is null");
        } else {
            Logger2.debug(TAG, (Object) ("onAccuracyChanged#Sensor Name: " + sensor.getName() + ", Type: " + sensor.getType() + ", Accuracy: " + accuracy));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!calculating) {
            Logger2.debug(TAG, (Object) "onSensorChanged#startCalculating is false");
            return;
        }
        if (event == null) {
            Logger2.error(TAG, "onSensorChanged#event is null");
            return;
        }
        if (event.sensor == null) {
            Logger2.error(TAG, "onSensorChanged#event.sensor is null");
            return;
        }
        if (event.values == null || event.values.length < 3) {
            Logger2.error(TAG, "onSensorChanged#event.values is null, event.values.length less than 3");
            return;
        }
        Logger2.debug(TAG, (Object) ("onSensorChanged#DATA RECEIVED!" + " Sensor Type: " + event.sensor.getType() + ", Values: " + Arrays.toString(event.values) + ", Accuracy: " + event.accuracy + ", Timestamp: " + event.timestamp));
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            if (lastTimestamp != 0) {
                // Example: with dT of 0.2 s and a z speed of 1.0 rad/s, each event adds 0.2 rad;
                // after four such events the z rotation is 0.8 rad, about 45.8 degrees, which
                // passes the default 35.
                final float dT = (event.timestamp - lastTimestamp) * NS_TO_SECONDS;
                rotation[0] += event.values[0] * dT;
                rotation[1] += event.values[1] * dT;
                rotation[2] += event.values[2] * dT;
                final float angleX = (float) Math.toDegrees(rotation[0]);
                final float angleY = (float) Math.toDegrees(rotation[1]);
                final float angleZ = (float) Math.toDegrees(rotation[2]);
                // Absolute values make a turn in either direction count, while turning back the
                // other way subtracts from the running total.
                checkThresholds(Math.abs(angleX), Math.abs(angleY), Math.abs(angleZ));
            }
            lastTimestamp = event.timestamp;
        }
    }

    public void setTwistAngle(double thresholdXParam, double thresholdYParam, double thresholdZParam) {
        Logger2.info(TAG, "setTwistAngle#angleX: %s, angleY: %s, angleZ: %s", thresholdXParam, thresholdYParam, thresholdZParam);
        thresholdX = thresholdXParam;
        thresholdY = thresholdYParam;
        thresholdZ = thresholdZParam;
    }

    public void setCalculating(boolean calculating) {
        this.calculating = calculating;
    }

    private void checkThresholds(float angleX, float angleY, float angleZ) {
        if (angleX >= thresholdX || angleY >= thresholdY || angleZ >= thresholdZ) {
            Logger2.info(TAG, "Meet angle conditions, angleX: %s, angleY: %s, angleZ: %s", angleX, angleY, angleZ);
            if (callback != null) {
                callback.onTwist();
            }
            // Stops further detection until setCalculating(true); resetting means the next round
            // starts from zero, with its first event only recording a timestamp.
            calculating = false;
            resetState();
        }
    }

    private void resetState() {
        java.util.Arrays.fill(rotation, 0.0F);
        lastTimestamp = 0.0F;
    }
}
