/*
 * Copies the readings of a sensor event into a PlayerWrapper as string parameters, one per value,
 * under keys given at construction.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class SensorRecorder {

    public boolean active;

    public int sensorType;

    public Sensor sensor;

    public String[] valueKeys;

    public PlayerWrapper dataSink;

    public SensorRecorder(
            PlayerWrapper dataSink,
            int sensorType,
            Sensor sensor,
            String[] valueKeys) {

        this.dataSink = dataSink;

        this.sensorType = sensorType;

        this.sensor = sensor;

        if (valueKeys != null) {

            // Cloning keeps later changes to the caller's array from altering the keys.
            this.valueKeys = valueKeys.clone();
        }
    }

    public void release() {

    }

    public void recordEvent(SensorEvent sensorEvent) {

        try {

            // Key i pairs with values[i], and a null key skips that reading. Anything thrown is
            // swallowed, so recording never throws.
            if(valueKeys != null && valueKeys.length > 0) {
                for (int i = 0; i < sensorEvent.values.length; ++i) {
                    if(valueKeys[i] != null) {
                        // String concatenation turns the reading 9.81f into "9.81".
                        dataSink.setParam(valueKeys[i], "" + sensorEvent.values[i]);
                    }
                }
            }
        } catch (Throwable throwable) {
        }
    }
}
