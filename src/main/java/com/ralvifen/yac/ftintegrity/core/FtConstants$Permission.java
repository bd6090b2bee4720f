package com.ralvifen.yac.ftintegrity.core;

/**
 * Constant names match Android permission names without the android.permission prefix.
 */
public enum FtConstants$Permission
{
	INTERNET,
	BLUETOOTH,
	READ_PHONE_STATE,
	READ_EXTERNAL_STORAGE,
	ACCESS_WIFI_STATE,
	ACCESS_NETWORK_STATE,
	ACCESS_FINE_LOCATION,
	ACCESS_COARSE_LOCATION,
	ACCESS_LOCATION_EXTRA_COMMANDS,
	READ_PHONE_NUMBERS,
	;
}
