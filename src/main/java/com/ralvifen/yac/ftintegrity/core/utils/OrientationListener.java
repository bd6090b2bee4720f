package com.ralvifen.yac.ftintegrity.core.utils;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Stores the latest device orientation in {@link DeviceInfo#orientation}.
 */
public final class OrientationListener extends OrientationEventListener
{

	/**
	 * OrientationListener
	 * @param   context Context
	 */
	public OrientationListener(Context context)
	{
		super(context);
	}

	/**
	 * onOrientationChanged
	 * @param   orientation int
	 */
	@Override
	public final void onOrientationChanged(int orientation)
	{
		// Each call overwrites the shared static with degrees 0 to 359, or -1
		// (ORIENTATION_UNKNOWN) when the device lies flat.
		DeviceInfo.orientation = orientation;
	}
}
