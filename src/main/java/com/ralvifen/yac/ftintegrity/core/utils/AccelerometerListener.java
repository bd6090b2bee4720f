package com.ralvifen.yac.ftintegrity.core.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Stores the latest accelerometer values in {@link DeviceInfo#sensorValues}.
 */
public final class AccelerometerListener implements SensorEventListener
{

	/**
	 * onAccuracyChanged
	 * @param   sensor Sensor
	 * @param   accuracy int
	 */
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	/**
	 * onSensorChanged
	 * @param   event SensorEvent
	 */
	@Override
	public final void onSensorChanged(SensorEvent event)
	{
		try
		{
			// 1 = Sensor.TYPE_ACCELEROMETER
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			{
				// This guards the three index reads below. Only a reading with x, y and z updates
				// the map.
				if (event.values.length > 2)
				{
					// Each axis is written separately, so a concurrent reader may see values from
					// two different readings.
					com.ralvifen.yac.ftintegrity.core.utils.DeviceInfo.sensorValues.put("x", Float.valueOf(event.values[0]));
					com.ralvifen.yac.ftintegrity.core.utils.DeviceInfo.sensorValues.put("y", Float.valueOf(event.values[1]));
					com.ralvifen.yac.ftintegrity.core.utils.DeviceInfo.sensorValues.put("z", Float.valueOf(event.values[2]));
				}
			}
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}
}
