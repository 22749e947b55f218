/*
 * A SensorEventListener that registers on the default accelerometer between start and stop. It
 * calls the OnShakeListener when any single axis exceeds 14 in magnitude, at most once per second.
 * lastShakeTime changes only when a callback actually fires.
 */
package com.pridenix.shakeprize.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听：加速度传感器某一轴超过阈值即为摇动
 */
public class ShakeListener implements SensorEventListener {

	/** 超过重力（约 9.8）明显的加速度，约 1.4g */
	private static final float SHAKE_THRESHOLD = 14;
	/** 两次摇动的最小间隔（毫秒） */
	private static final long SHAKE_INTERVAL = 1000;

	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private long lastShakeTime;

	public interface OnShakeListener {
		void onShake();
	}

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	/** 开始监听 */
	public void start() {
		if (sensorManager != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	/** 停止监听 */
	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		float[] values = event.values;
		// The axes are tested one by one, not as a combined magnitude. A phone at rest reads about
		// 9.8 on its downward axis, which stays below the threshold.
		if (Math.abs(values[0]) > SHAKE_THRESHOLD || Math.abs(values[1]) > SHAKE_THRESHOLD
				|| Math.abs(values[2]) > SHAKE_THRESHOLD) {
			long now = System.currentTimeMillis();
			// Readings within 1000 ms of the last reported shake are dropped, so one vigorous
			// shake yields a single callback. With no listener set, the reading is not even
			// recorded.
			if (now - lastShakeTime > SHAKE_INTERVAL && onShakeListener != null) {
				lastShakeTime = now;
				onShakeListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
