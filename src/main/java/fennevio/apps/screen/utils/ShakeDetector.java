/*
 * Detects shakes from accelerometer readings through the legacy SensorListener callback and calls
 * listener.onShake. The constructor sets the threshold to 800 and starts listening; stop
 * unregisters, and start can register again. A sample is used only if more than 130 ms have passed
 * since the last one used. Its speed comes from the change in x, y and z over the elapsed time.
 * Speeds above the threshold count as motion, and the third count, with no gap over 500 ms, fires
 * a shake at most once per 1000 ms.
 */
package fennevio.apps.screen.utils;

import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;

import tiny.lib.log.Logger;

public final class ShakeDetector implements SensorListener {
    private Context context;
    private long lastSampleTime;
    private long lastMotionTime;
    private long lastShakeTime;
    /**
     * The first sample is compared with these placeholders. Because lastSampleTime starts at 0,
     * its elapsed time is the whole epoch in milliseconds, so its speed comes out near zero.
     */
    private float lastX = -1.0f;
    private float lastY = -1.0f;
    private float lastZ = -1.0f;
    public ShakeListener listener;
    public int threshold;
    private int shakeCount = 0;
    private SensorManager sensorManager;

    public ShakeDetector(Context context) {
        this.context = context;
        this.threshold = 800;
        start();
    }

    @Override
    public void onAccuracyChanged(int sensor, int accuracy) {
    }

    public void stop() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
            this.sensorManager = null;
        }
    }

    /**
     * Returns true only if the accelerometer listener registers. After a failed registration the
     * manager reference is kept.
     */
    public boolean start() {
        boolean res;
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        if (this.sensorManager == null) {
            Logger.log("ShakerService: %s", new UnsupportedOperationException("Sensors not supported"));
            res = false;
        } else if (this.sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME)) {
            res = true;
        } else {
            this.sensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
            Logger.log("ShakerService: %s", new UnsupportedOperationException("Accelerometer not supported"));
            res = false;
        }
        return res;
    }

    @Override
    public void onSensorChanged(int sensor, float[] values) {
        if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
            long now = System.currentTimeMillis();
            // A gap of more than 500 ms since the last above-threshold sample restarts the count.
            if (now - this.lastMotionTime > 500) {
                this.shakeCount = 0;
            }
            if (now - this.lastSampleTime > 130) {
                long diff = now - this.lastSampleTime;

                float dx = values[0] - this.lastX;
                float dy = values[1] - this.lastY;
                float dz = values[2] - this.lastZ;
                // Example: a change of 3 units over 150 ms gives 3/150*10000 = 200, below 800. A
                // change of 15 units gives 1000, which counts.
                double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / diff * 10000.0;
                if (speed > this.threshold) {
                    this.shakeCount++;
                    // While the 1000 ms cooldown holds, the count keeps growing, so a shake fires
                    // on the first counted sample after the cooldown as long as motion has not
                    // paused.
                    if (this.shakeCount >= 3 && now - this.lastShakeTime > 1000) {
                        this.lastShakeTime = now;
                        this.shakeCount = 0;
                        if (this.listener != null) {
                            this.listener.onShake();
                        }
                    }
                    this.lastMotionTime = now;
                }
                // Samples within 130 ms of the last one used are dropped, not accumulated.
                this.lastSampleTime = now;
                this.lastX = values[0];
                this.lastY = values[1];
                this.lastZ = values[2];
            }
        }
    }
}
