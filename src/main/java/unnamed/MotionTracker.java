/*
 * Tracks device motion from two sensors. Gravity readings are kept as the latest vector and turned
 * into a tilt angle on demand. Gyroscope readings feed a decaying sum of absolute rotation rates.
 * The constructor looks up both sensors, reads the sample interval and decay factor from settings,
 * and subscribes to two SDK broadcasts; onReceive then either drops all sensor listeners or calls
 * registerSensors again. Only registerSensors attaches sensor listeners, so nothing is sampled
 * until it runs directly or through the matching broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.applovin.impl.sdk.AppLovinBroadcastManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MotionTracker implements SensorEventListener, AppLovinBroadcastManager.Receiver
{
    private final SdkContext sdk;

    private final int sampleIntervalMillis;
    private final float smoothingFactor;
    private final Sensor gravitySensor;
    private final Sensor gyroscopeSensor;
    private final SensorManager sensorManager;
    /**
     * Latest gravity vector from a sensor event; it stays null until the first gravity event, and
     * getTiltAngle reports 0 while it is null.
     */
    private float[] gravity;
    /**
     * Decaying sum updated on every gyroscope event and read through getMotionAccumulator.
     */
    private float motionAccumulator;

    public MotionTracker(final SdkContext sdk)
    {
        this.sdk = sdk;
        this.sensorManager = (SensorManager)sdk.getContext().getSystemService(StringDecoder.decode(""));
        this.gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        this.gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        this.sampleIntervalMillis = sdk.getSetting(SettingKeys.SENSOR_SAMPLE_INTERVAL_MILLIS);
        this.smoothingFactor = sdk.getSetting(SettingKeys.GYROSCOPE_DECAY_FACTOR);


        sdk.getBroadcastManager()
                .registerReceiver(this, new IntentFilter(StringDecoder.decode("")));


        sdk.getBroadcastManager()
                .registerReceiver(this, new IntentFilter(StringDecoder.decode("")));
    }

    public void registerSensors()
    {
        // Clearing first means a repeated call, such as the one from the re-register broadcast,
        // does not stack a second registration on top of the first.
        sensorManager.unregisterListener(this);

        if(sdk.getSettings().get(SettingKeys.GRAVITY_SENSOR_ENABLED))
        {
            // The setting is in milliseconds but registerListener takes a sampling period in
            // microseconds, so 100 ms becomes 100000.
            sensorManager.registerListener(this, gravitySensor,
                    (int) TimeUnit.MILLISECONDS.toMicros(sampleIntervalMillis));
        }

        if(sdk.getSettings().get(SettingKeys.GYROSCOPE_SENSOR_ENABLED))
        {
            sensorManager.registerListener(this, gyroscopeSensor,
                    (int)TimeUnit.MILLISECONDS.toMicros(sampleIntervalMillis));
        }
    }

    public float getMotionAccumulator()
    {
        return motionAccumulator;
    }

    public float getTiltAngle()
    {
        if(gravity == null)
            return 0;

        // Angle between the device z axis and gravity: z = 9.81 gives 0 degrees, z = 0 gives 90
        // and z = -9.81 gives 180. A z reading beyond ±9.81 pushes the ratio outside [-1, 1],
        // where Math.acos yields NaN.
        return (float)Math.toDegrees(Math.acos(gravity[2] / 9.81f));
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy)
    {
        // Can be safely ignored.
    }

    @Override
    public void onReceive(final Context context, final Intent intent, final Map<String, Object> d)
    {
        String intentAction = intent.getAction();

        // One broadcast action stops all sensor sampling, and the other restarts it through
        // registerSensors, which rechecks both enable settings.
        if (StringDecoder.decode("").equals(intentAction)) {
            sensorManager.unregisterListener(this);
        } else if (StringDecoder.decode("").equals(intentAction)) {
           registerSensors();
        }
    }

    @Override
    public void onSensorChanged(final SensorEvent event)
    {
        if(event.sensor.getType() == Sensor.TYPE_GRAVITY)
        {
            gravity = event.values;
        }else if(event.sensor.getType() == Sensor.TYPE_GYROSCOPE)
        {
            // The old total decays before the new sample is added. With factor 0.9, a total of 10
            // and rates (1, -2, 0.5), the result is 9 + 3.5 = 12.5. A factor below 1 lets the sum
            // fade once motion stops.
            motionAccumulator = smoothingFactor*motionAccumulator;
            motionAccumulator += Math.abs(event.values[0]) + Math.abs(event.values[1]) + Math.abs(event.values[2]);
        }
    }
}
