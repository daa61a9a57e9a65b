/*
 * Turns orientation-sensor readings into a sway value and a one-time sway event. After start
 * registers the listener, each reading on axis index 2 is compared with a captured reference
 * angle. The difference is smoothed, averaged over the last three samples, throttled, and reported
 * through Listener.onSway, clamped to plus or minus the sway height. A SwayEvent fires once when
 * the average passes the height after a swing back past 35 degrees; reset re-arms detection, and
 * stop unregisters the listener.
 */
package com.dalnerio.biz.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.util.Log;

import com.dalnerio.core.sway.event.SwayEvent;

import java.util.ArrayDeque;
import java.util.Queue;

public class SwayDetector {

    private Context context;
    /**
     * A value of zero or less makes getSwayHeight fall back to 24.
     */
    private double swayHeight;
    private Listener callback;

    private static final int SAMPLE_COUNT = 3;
    private static final float SENSITIVITY_MULTIPLIER = 0.15f;

    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorEventListener sensorListener;
    // -361 means no reference angle has been captured yet
    private float lastRaw = -361f;
    /**
     * Set on the first non-zero reading and refreshed whenever a delta is under 5, so it marks the
     * last steady moment; the event carries it.
     */
    private long startTimeMillis = 0;

    private Vibrator vibrator;
    private boolean vibrationEnabled = false;
    /**
     * Once true, every later reading is ignored until reset.
     */
    private boolean eventFired = false;



    private float smoothedDelta = 0;
    /**
     * thresholdReached and swayPositive record the direction of the first smoothed excursion to
     * magnitude 35.
     */
    private boolean thresholdReached = false;
    private boolean swayPositive = false;

    private boolean thresholdSignalled = false;

    private final Queue<Float> recentValues = new ArrayDeque<>(SAMPLE_COUNT);
    /**
     * lastEventTime and averageValue throttle callbacks and suppress near-duplicate averages.
     */
    private long lastEventTime = 0;
    private float averageValue = 0;

    public SwayDetector(Context context, double swayHeight, Listener callback){
        this.context = context;
        this.swayHeight = swayHeight;
        this.callback = callback;
    }

    public void start(){
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                if (eventFired){
                    return;
                }
                // sampleCount starts at 1, so while there is no reference angle the first three
                // readings are dropped (1, 2 and 3 each increment and return).
                if(sampleCount <= 3 && lastRaw == -361f){
                    sampleCount++;
                    return;
                }
                try {
                    float[] values = sensorEvent.values;
                    Sensor sensor = sensorEvent.sensor;
                    if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
                        float raw = values[2];
                        // A reading of exactly zero is skipped; it neither sets the reference nor
                        // counts as a sample.
                        if(raw == 0){
                            return;
                        }
                        if(startTimeMillis == 0){
                            startTimeMillis = System.currentTimeMillis();
                        }
                        float sway = getSwayHeight();
                        // The first accepted reading becomes the reference angle and produces no
                        // callback.
                        if(lastRaw == -361f){
                            lastRaw = raw;
                            return;
                        }
                        // Positive when the angle dropped below the reference: reference 10 and
                        // raw -30 give 40.
                        float delta = lastRaw - raw;
                        if(Math.abs(delta) < 5){
                            startTimeMillis = System.currentTimeMillis();
                        }
                        // The previous smoothed value is fed back in, with SENSITIVITY_MULTIPLIER
                        // 0.15, so single spikes are damped.
                        smoothedDelta = smooth(delta, smoothedDelta);
                        if (!thresholdReached && Math.abs(smoothedDelta) >= 35) {
                            thresholdReached = true;
                            swayPositive = smoothedDelta > 0;
                        }
                        // a swing back past the threshold in the opposite direction arms the event
                        if ((!thresholdSignalled && (swayPositive && smoothedDelta <= -35)) ||
                                (!swayPositive && smoothedDelta >= 35)) {
                            thresholdSignalled = true;
                        }
                        float average = pushSample(smoothedDelta);
                        // Drops an average that moved by under 0.5, unless it is near the limit;
                        // with sway 24 that limit is 19.2.
                        if(Math.abs(average - averageValue) < 0.5f && (Math.abs(average) < 0.8f * sway)){
                            return;
                        }
                        long now = System.currentTimeMillis();
                        // Allows at most one update per 40 ms unless the average reaches 90% of
                        // sway (21.6 for sway 24).
                        if (now - lastEventTime < 40 && (Math.abs(average) < 0.9f * sway)) {
                            return;
                        }
                        lastEventTime = now;
                        averageValue = average;
                        // Inside plus or minus sway the average is passed through; beyond it the
                        // value is clamped, and an event fires if a swing back has armed it.
                        if(Math.abs(average) <= sway){
                            if(callback != null){
                                callback.onSway(average);
                            }
                        }else {
                            if(average > sway){
                                if(callback != null){
                                    callback.onSway(getSwayHeight());
                                }
                                if(thresholdSignalled){
                                    SwayEvent swayEvent = new SwayEvent();
                                    // The event carries the current raw angle truncated to int and
                                    // the last steady time.
                                    swayEvent.setData(0, 0, (int)raw, startTimeMillis);
                                    notifyListener(swayEvent);
                                }
                            }else {
                                if(callback != null){
                                    callback.onSway(-getSwayHeight());
                                }
                                if(thresholdSignalled){
                                    SwayEvent swayEvent = new SwayEvent();
                                    swayEvent.setData(0, 0, (int)raw, startTimeMillis);
                                    notifyListener(swayEvent);
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    Log.e("SwayUtils", "Sensor processing error", e);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
            }
        };
        // stop clears the manager, so a later start fetches it again.
        if(sensorManager == null){
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        // The vibrator is only obtained when the VIBRATE permission is granted.
        if(context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED && vibrator == null){
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Uses the UI sampling rate with a maximum report latency of 100000 microseconds.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI, 100000);
    }

    /**
     * Re-arms detection without touching sensor registration; lastEventTime and swayPositive keep
     * their values.
     */
    public void reset(){
        lastRaw = -361f;
        sampleCount = 1;
        startTimeMillis = 0;
        vibrationEnabled = false;
        eventFired = false;
        thresholdReached = false;
        thresholdSignalled = false;
        smoothedDelta = 0;
        recentValues.clear();
        averageValue = 0;
    }

    /**
     * Vibrates only when the permission, a vibrator and vibrationEnabled are all present; the
     * pattern waits 200 ms, vibrates 300 ms and does not repeat.
     */
    public void vibrate(){
        if(context == null || context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED){
            return;
        }
        if(vibrator != null && vibrationEnabled){
            vibrator.vibrate(new long[]{200, 300}, -1);
        }
    }

    /**
     * Detection state other than the sample queue survives; a later start builds a fresh listener.
     */
    public void stop(){
        if(sensorManager != null && sensorListener != null){
            sensorManager.unregisterListener(sensorListener, sensor);
        }
        sensorManager = null;
        sensorListener = null;
        sensor = null;
        if(vibrator != null){
            vibrator.cancel();
            vibrator = null;
        }
        recentValues.clear();
    }

    public void enableVibration(){
        vibrationEnabled = true;
    }

    private float smooth(float raw, float prev) {
        return Interpolator.Smoothing.apply(raw, prev, SENSITIVITY_MULTIPLIER, prev);
    }


    public float getSwayHeight() {
        // For example, a height of 0 or -3 gives 24.
        return swayHeight > 0 ? (float) swayHeight : 24f;
    }

    // moving average over the last SAMPLE_COUNT values
    private float pushSample(float sample) {
        // With samples 10, 20 and 30 queued, pushing 60 drops 10 and returns (20+30+60)/3 ≈ 36.67.
        if (recentValues.size() >= SAMPLE_COUNT) {
            recentValues.poll();
        }
        recentValues.offer(sample);
        float sum = 0;
        for (float f : recentValues) sum += f;
        return sum / recentValues.size();
    }

    private void notifyListener(SwayEvent event) {
        // Both flags are set before the callback, so no further readings are processed until
        // reset.
        vibrationEnabled = true;
        eventFired = true;
        if (callback != null) callback.onSwayEvent(event);
    }

    /**
     * onSway receives each reported value; onSwayEvent is called once per armed cycle.
     */
    public interface Listener {
        void onSway(float sway);
        void onSwayEvent(SwayEvent event);
    }
    /**
     * Counts readings dropped before the reference angle is captured; reset sets it back to 1.
     */
    private  int sampleCount = 1;


    public static double normalizeHeight(double offset) {
        // Scales an offset by 24/13: 13 gives 24, 26 gives 48, and 6.5 gives 12.
        double value = (offset / 13) * 24;
        // Results outside 12 to 48 fall back to 24, for example offset 30 gives about 55.38, which
        // becomes 24.
        return (value >= 12 && value <= 48) ? value : 24;
    }

}
