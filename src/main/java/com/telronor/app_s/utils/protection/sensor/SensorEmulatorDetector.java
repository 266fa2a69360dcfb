/*
 * Collects up to six accelerometer and six gyroscope readings, one of each per dispatched click,
 * and then runs SensorDataProcessor on both series once. Each onClickDispatched registers
 * listeners that store a single event and unregister themselves. When a counter reaches six, the
 * next click runs detectEmulator, which sets isPassed so later clicks do nothing. If both series
 * look static, the device is marked and its parameters are sent through the device repository.
 */
package com.telronor.app_s.utils.protection.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.telronor.app_s.MyApp;
import com.telronor.app_s.interceptor.RetrofitService;
import com.telronor.app_s.models.repository.device.DeviceRepositoryProvider;
import com.telronor.app_s.models.responses.UserDeviceResponse;
import com.telronor.app_s.networking.API;
import com.telronor.app_s.utils.DeviceUtils;
import com.telronor.app_s.utils.protection.DeviceMarker;

import java.util.LinkedHashMap;

import rx.Subscriber;

public class SensorEmulatorDetector {

    /**
     * Samples wanted per sensor; also the fixed size of each data array.
     */
    private static final int REQUIRED_EVENTS = 6;
    private SensorManager sensorManager;
    private SensorEventListener accelerometerSensorEventListener,
            gyroscopeSensorEventListener;
    /**
     * Incremented once per delivered event, possibly past REQUIRED_EVENTS when several listeners
     * are pending, which is why the listeners check the array length before writing.
     */
    private int currentAccelerometerEvent = 0,
            currentGyroscopeData = 0;
    private float[][] accelerometerData = new float[REQUIRED_EVENTS][];
    private float[][] gyroscopeData = new float[REQUIRED_EVENTS][];

    /**
     * Built when the class initialises, so MyApp.getInstance() must already return the application
     * by the first getInstance call.
     */
    private static final SensorEmulatorDetector instance = new SensorEmulatorDetector();
    /**
     * Never cleared here, so detection runs at most once for this instance.
     */
    private boolean isPassed = false;

    public static SensorEmulatorDetector getInstance() {
        return instance;
    }

    private SensorEmulatorDetector() {
        sensorManager = (SensorManager) MyApp.getInstance().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public void onClickDispatched() {
        if (isPassed) return;
        // Sampling continues only while both counters are below six; once either reaches six the
        // next click analyses, and the other series may still hold null rows that
        // SensorDataProcessor fills with placeholders. If neither sensor exists, the counters
        // never move and detection never runs.
        if (currentGyroscopeData < REQUIRED_EVENTS && currentAccelerometerEvent < REQUIRED_EVENTS) {
            processAccelerometer();
            processGyroscope();
        } else {
            detectEmulator();
        }
    }

    private void detectEmulator() {
        isPassed = true;
        // Array lengths are fixed at REQUIRED_EVENTS, so this compares capacity, not how many
        // slots were filled.
        if (accelerometerData.length >= REQUIRED_EVENTS && gyroscopeData.length >= REQUIRED_EVENTS) {
            // Both series must look static; && skips the gyroscope check, and its null-row
            // logging, when the accelerometer series does not.
            if (SensorDataProcessor.isEmulator(accelerometerData)
                    && SensorDataProcessor.isEmulator(gyroscopeData)) {
                DeviceMarker.markEmulator();
                LinkedHashMap<String, String> params = DeviceUtils.getDeviceParams(MyApp.getInstance().getApplicationContext());
                // The empty subscriber drops the response and any error, so a failed upload leaves
                // no trace here.
                DeviceRepositoryProvider.provideRepository(RetrofitService.getInstance().createService(API.class))
                        .createOrUpdateDeviceObservable(params)
                        .subscribe(new Subscriber<UserDeviceResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(UserDeviceResponse userDeviceResponse) {
                            }
                        });
            }
        }
    }

    private void processAccelerometer() {
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometerSensor != null) {
            // Each call creates a new listener and overwrites this field; earlier listeners stay
            // registered until they receive their own first event.
            accelerometerSensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    float[] values = event.values;
                    if (currentAccelerometerEvent < accelerometerData.length) {
                        accelerometerData[currentAccelerometerEvent] = values;
                    }
                    // The counter rises even when the index is out of range, and unregistering
                    // here limits each listener to one sample.
                    currentAccelerometerEvent++;
                    sensorManager.unregisterListener(this);
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
            // SENSOR_DELAY_UI only hints the delivery rate; the listener still stops after its
            // first event.
            sensorManager.registerListener(accelerometerSensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void processGyroscope() {
        Sensor gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyroscopeSensor != null) {
            gyroscopeSensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    float[] values = event.values;
                    // Same scheme as the accelerometer: one sample per registration, with writes
                    // skipped once the count passes the array size.
                    if (currentGyroscopeData < gyroscopeData.length) {
                        gyroscopeData[currentGyroscopeData] = values;
                    }
                    currentGyroscopeData++;
                    sensorManager.unregisterListener(this);
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
            sensorManager.registerListener(gyroscopeSensorEventListener, gyroscopeSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }
}
