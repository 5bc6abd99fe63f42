/*
 * Each event from either sensor updates that sensor's own copy. The copy is then paired with the
 * other sensor's last reading.
 */
package compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Keeps the latest accelerometer and magnetometer readings and, once both are known, hands the
 * rotation matrix they give to the callback.
 */
public class SensorListener implements SensorEventListener {
    private final OrientationCallback callback;
    private float[] gravity;
    private float[] geomagnetic;

    public SensorListener(OrientationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Cloned because the framework may reuse the event's values array for later events.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        // Nine floats hold the 3x3 matrix row by row. A new array is made each time, so the
        // callback may keep it.
        float[] rotation = new float[9];
        if (gravity != null && geomagnetic != null
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            callback.onOrientationChanged(rotation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
