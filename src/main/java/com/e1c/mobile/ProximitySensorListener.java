package com.e1c.mobile;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class ProximitySensorListener implements SensorEventListener
{
	@Override
	public void onSensorChanged(SensorEvent sensorEvent)
	{
		// A reading of exactly 0 reports true, and any other
		// reading reports false.
		if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY)
		{
			App.NativeOnProximityStateChanged(sensorEvent.values[0] == 0.0F);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
