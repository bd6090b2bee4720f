package com.ralvifen.yac.ftintegrity.core.utils;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.ralvifen.yac.ftintegrity.core.FtIntegrityApp;
import com.ralvifen.yac.ftintegrity.core.FtIntegrityKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * DeviceInfo
 */
public abstract class DeviceInfo
{
	public static SensorManager sensorManager;
	public static OrientationListener orientationListener;
	public static final AccelerometerListener sensorListener;
	public static final com.ralvifen.yac.ftintegrity.core.utils.BasicEquipmentUtils.BatterytReceiver batteryReceiver;
	/**
	 * Shared across threads without locking. Only AccelerometerListener fills it, with keys "x",
	 * "y" and "z", so it stays empty until a reading arrives.
	 */
	public static final HashMap sensorValues = new HashMap<String, Float>();
	public static double cachedValue;
	public static int orientation;

	static
	{
		// Created once at class load. Registering and unregistering must both use this same
		// instance.
		sensorListener = new AccelerometerListener();

		batteryReceiver = new com.ralvifen.yac.ftintegrity.core.utils.BasicEquipmentUtils.BatterytReceiver();

		cachedValue = 0;
		orientation = 0;
	}

	/**
	 * Returns "true" once a test gps provider is added, enabled and marked available. Returns
	 * "false" if any call throws, and "unknown" without both location permissions.
	 */
	public static String enableTestLocationProvider(Context context)
	{
		String enabled = "unknown";

		try
		{
			ArrayList permissionList = new ArrayList();
			permissionList.add("android.permission.ACCESS_FINE_LOCATION");
			permissionList.add("android.permission.ACCESS_COARSE_LOCATION");

			if (com.ralvifen.yac.ftdevicefinger.core.utils.PermissionUtils.INSTANCE.hasPermissionGroup(permissionList, context))
			{
				LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				LocationProvider provider = locationManager.getProvider("gps");
				if (provider != null)
				{
					// Copies the real provider's capabilities so the test provider reports the
					// same properties.
					locationManager.addTestProvider(provider.getName(), provider.requiresNetwork(), provider.requiresSatellite(), provider.requiresCell(),
							provider.hasMonetaryCost(), provider.supportsAltitude(), provider.supportsSpeed(), provider.supportsBearing(),
							provider.getPowerRequirement(), provider.getAccuracy());
				}
				else
				{
					// With no real gps provider, fixed capabilities are used: high power and fine
					// accuracy.
					locationManager.addTestProvider("gps", true, true, false, false, true, true, true, Criteria.POWER_HIGH, Criteria.ACCURACY_FINE);
				}
				locationManager.setTestProviderEnabled("gps", true);
				locationManager.setTestProviderStatus("gps", LocationProvider.AVAILABLE, null, System.currentTimeMillis());
				enabled = "true";
			}
		}
		catch (Exception exc)
		{
			enabled = "false";
		}

		return enabled;
	}

	public static String getAndroidId(Context context)
	{
		String androidId = "unknown";
		try
		{
			androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		return androidId;
	}

	public static String getAppSignature(Context context)
	{
		String signatureHash = null;

		try
		{
			PackageManager packageManager = context.getPackageManager();

			// 64 is PackageManager.GET_SIGNATURES. Without it, packageInfo.signatures is null.
			Iterator iterator = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES).iterator();

			while (iterator.hasNext())
			{
				PackageInfo packageInfo = (PackageInfo) iterator.next();
				if (packageInfo.packageName.equals(context.getPackageName()))
				{
					// Only the first signature is hashed. Returns null if this package is not
					// listed or anything throws.
					signatureHash = HashUtils.hashString(packageInfo.signatures[0].toCharsString());
					break;
				}
			}
		}
		catch (Exception exc)
		{
		}

		return signatureHash;
	}

	public static String getApkHash(Context context)
	{
		String apkHash = null;

		PackageManager packageManager = context.getPackageManager();

		try
		{
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
			// Returns null when the APK file is missing or the lookup throws.
			if (applicationInfo.packageName.equals(context.getPackageName()))
			{
				String sourceDir = applicationInfo.sourceDir;
				File file = new File(sourceDir);
				if (file.exists())
				{
					apkHash = HashUtils.hashFile(file);
				}
			}
		}
		catch (Exception exc)
		{
		}

		return apkHash;
	}

	public static double getAvailableMemory(Context context)
	{
		double availableMemory = 0.0D;

		try
		{
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

			((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
			// Bytes to MiB: 1048576 = 1024 * 1024, so 2147483648 bytes gives 2048.0. Returns 0.0
			// on failure.
			availableMemory = ((double) memoryInfo.availMem / 1048576);
		}
		catch (Exception exc)
		{
		}
		return availableMemory;
	}

	public static double getAvailableStorage()
	{
		double availableStorage = 0.0D;

		try
		{
			StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
			int blockSize = statFs.getBlockSize();
			int availableBlocks = statFs.getAvailableBlocks();
			// Both values are widened to long before multiplying so large volumes don't overflow
			// int. For example, 1000000 blocks of 4096 bytes gives 3906.25 MiB.
			availableStorage = ((long) availableBlocks * (long) blockSize / 1048576.0D);
		}
		catch (Exception exc)
		{
		}

		return availableStorage;
	}

	public static Double getBatteryLevel(Context context)
	{
		Double level = 0.0D;
		try
		{
			// 4 is BatteryManager.BATTERY_PROPERTY_CAPACITY, the charge percentage from 0 to 100.
			// Returns 0.0 on failure.
			level = (double) ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
		}
		catch (Exception exc)
		{
		}
		return level;
	}

	public static String getBatteryValue(Context context)
	{
		String batteryStatus = null;

		try
		{
			// 6 is BatteryManager.BATTERY_PROPERTY_STATUS, returned as its numeric code in text.
			// Returns "unknown" on failure.
			batteryStatus = String.valueOf(((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS));
		}
		catch (Exception exc)
		{
			batteryStatus = "unknown";
		}
		return batteryStatus;
	}

	public static String getBluetoothAddress()
	{
		String address = null;

		try
		{
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// Reads the adapter's private mService field by reflection. Any failure, including
			// having no adapter, yields null.
			Field field = bluetoothAdapter.getClass().getDeclaredField("mService");
			field.setAccessible(true);
			Object service = field.get(bluetoothAdapter);
			if (service != null)
			{
				address = (String) service.getClass().getMethod("getAddress").invoke(service);
			}
		}
		catch (Exception exc)
		{
		}

		return address;
	}

	public static String getCellInfo(Context context)
	{
		String cellInfo = null;

		try
		{
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without fine location permission this returns null.
			if (com.ralvifen.yac.ftdevicefinger.core.utils.PermissionUtils.INSTANCE.hasPermissionGroup("android.permission.ACCESS_FINE_LOCATION", context))
			{
				int baseStationId = 0;
				int networkId = 0;
				CellLocation cellLocation = telephonyManager.getCellLocation();
				// Only CDMA and GSM phones fill in the ids. Other phone types keep zero and output
				// just "type".
				if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
				{
					baseStationId = ((CdmaCellLocation) cellLocation).getBaseStationId();
					networkId = ((CdmaCellLocation) cellLocation).getNetworkId();
				}
				else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)
				{
					baseStationId = ((GsmCellLocation) cellLocation).getCid();
					networkId = ((GsmCellLocation) cellLocation).getLac();
				}
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("type", String.valueOf(telephonyManager.getPhoneType()));
				// A zero id is treated as absent and left out of the JSON.
				if (baseStationId != 0)
				{
					jsonObject.put("cid", baseStationId);
				}

				if (networkId != 0)
				{
					jsonObject.put("lac", networkId);
				}
				cellInfo = jsonObject.toString();
			}
		}
		catch (Exception exc)
		{
		}

		return cellInfo;
	}

	public static String getCountryCode(Context context)
	{
		String countryCode = null;
		try
		{
			countryCode = context.getResources().getConfiguration().locale.getCountry();
		}
		catch (Exception exc)
		{
		}
		return countryCode;
	}

	public static int getCpuFrequency()
	{
		int cpufreq = 0;
		try (FileReader fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
				BufferedReader reader = new BufferedReader(fileReader))
		{
			String cFreq = reader.readLine();
			// The file holds kHz, and integer division gives MHz, so 1804800 becomes 1804. Returns
			// 0 if the file is unreadable.
			cpufreq = Integer.parseInt(cFreq.trim()) / 1000;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		return cpufreq;
	}

	public static String getHardwareName()
	{
		String hardwareName = null;
		// Reads /proc/cpuinfo through a child process. A failed read leaves the builder empty and
		// the result null.
		String[] strings = new String[]{"/system/bin/cat", "/proc/cpuinfo"};
		ProcessBuilder processBuilder = new ProcessBuilder(strings);
		byte[] buffer = new byte[1024];
		StringBuilder builder = new StringBuilder();

		try
		{
			Process process = processBuilder.start();
			InputStream inputStream = process.getInputStream();

			int count;
			while ((count = inputStream.read(buffer)) != -1)
			{
				builder.append(new String(buffer, 0, count));
			}
			inputStream.close();
		}
		catch (IOException exc)
		{
			exc.printStackTrace();
		}

		if (!TextUtils.isEmpty(builder.toString()))
		{
			strings = builder.toString().split("\n");

			// Each matching line overwrites the previous one, so the last "Hardware" line wins.
			// Returns null if none match.
			for (int i = 0; i < strings.length; ++i)
			{
				if (strings[i].contains("Hardware"))
				{
					// The limit of 2 keeps any colons inside the value.
					String[] parts = strings[i].split(":\\s+", 2);
					if (parts.length > 1)
					{
						hardwareName = parts[1];
					}
				}
			}
		}

		return hardwareName;
	}

	public static String getImsi(Context context)
	{
		String imsi = null;
		try
		{
			// Always null from API 29 on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				return null;
			}
			else
			{
				if (com.ralvifen.yac.ftdevicefinger.core.utils.PermissionUtils.INSTANCE.hasPermissionGroup("android.permission.READ_PHONE_STATE", context))
				{
					TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					String subscriberId = telephonyManager.getSubscriberId();
					if (subscriberId != null)
					{
						imsi = subscriberId;
					}
				}
			}
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
		return imsi;
	}

	public static String getIccId2(Context context)
	{
		String iccId = null;
		try
		{
			if (com.ralvifen.yac.ftdevicefinger.core.utils.PermissionUtils.INSTANCE.hasPermissionGroup("android.permission.READ_PHONE_STATE", context))
			{
				SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
				List<SubscriptionInfo> subscriptionInfo = subscriptionManager.getActiveSubscriptionInfoList();
				// Only the first active subscription is used. An empty or null list throws, and
				// the method returns null.
				iccId = subscriptionInfo.get(0).getIccId();
			}
		}
		catch (Exception exc)
		{
		}

		return iccId;
	}

	public static String getPhoneNumber(Context context)
	{
		String phoneNumber = null;

		try
		{
			ArrayList permissionList = new ArrayList();
			permissionList.add("android.permission.READ_PHONE_NUMBERS");
			permissionList.add("android.permission.READ_PHONE_STATE");

			// Null unless both permissions are held and a non-empty number is read.
			if (com.ralvifen.yac.ftdevicefinger.core.utils.PermissionUtils.INSTANCE.hasPermissionGroup(permissionList, context))
			{
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (!TextUtils.isEmpty(telephonyManager.getLine1Number()))
				{
					phoneNumber = telephonyManager.getLine1Number();
				}
			}
		}
		catch (Exception exc)
		{
		}

		return phoneNumber;
	}

	public static ArrayList getInstalledApps(Context context)
	{
		List installedPackages;
		ArrayList arrayList;

		arrayList = new ArrayList();

		try
		{
			// Each entry is a JSON string with the label and firstInstallTime (milliseconds) as
			// text.
			installedPackages = context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);

			Iterator iterator = installedPackages.iterator();

			while (iterator.hasNext())
			{
				PackageInfo packageInfo = (PackageInfo) iterator.next();

				PackageManager packageManager = context.getPackageManager();
				String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();

				String installTime = String.valueOf(packageInfo.firstInstallTime);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("installed_app_name", appName);
				jsonObject.put("ts", installTime);
				String json = jsonObject.toString();

				arrayList.add(json);
			}
		}
		catch (Throwable throwable)
		{
			// A failure partway through still returns the entries gathered so far.
			try
			{
				throwable.printStackTrace();
			}
			catch (Exception exc)
			{
				return null;
			}
		}
		return arrayList;
	}

	public static String getIpAddress2(Context context)
	{
		String ipStr = "";
		int ipAddress = 0;
		String str = "";

		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// Mobile takes priority over Wi-Fi. With neither connected, or on failure, the result
			// is an empty string.
			if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected())
			{
				ipStr = getLocalIpAddress();
			}
			else if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected())
			{
				WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				ipAddress = wifiInfo.getIpAddress();

				// The Wi-Fi address is little-endian: lowest byte first
				StringBuilder sb = new StringBuilder();
				// For example, 0x0100A8C0 gives 192.168.0.1.
				StringBuilder ipSB = sb.append(ipAddress & 255).append(".").append(ipAddress >> 8 & 255).append(".").append(ipAddress >> 16 & 255).append(".");
				StringBuilder ipBuilder = ipSB.append(ipAddress >> 24 & 255);
				ipStr = ipBuilder.toString();
			}
		}
		catch (Exception exc)
		{
			ipStr = str;
		}

		return ipStr;
	}

	public static String getLanguageCode(Context context)
	{
		String languageCode = null;
		try
		{
			languageCode = context.getResources().getConfiguration().locale.getLanguage();
		}
		catch (Exception exc)
		{
		}
		return languageCode;
	}

	public static String getLocalIpAddress()
	{
		String str = null;
		try
		{
			// Returns the first non-loopback IPv4 address in interface order, or null if none
			// exists.
			Iterator iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();

			while (iterator.hasNext())
			{
				NetworkInterface networkInterface = (NetworkInterface) iterator.next();

				for (InetAddress address : Collections.list(networkInterface.getInetAddresses()))
				{
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
					{
						String hostAddress = address.getHostAddress();
						return hostAddress;
					}
				}
			}
		}
		catch (Exception exc)
		{
			return str;
		}
		return str;
	}

	public static ArrayList getSensorList2(Context context)
	{
		ArrayList arrayList = new ArrayList();
		try
		{
			SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);

			String type;
			String vendor;
			for (Sensor sensor : sensors)
			{
				// Each entry is "type,vendor", where type is the numeric Sensor.TYPE_* value.
				type = String.valueOf(sensor.getType());
				vendor = sensor.getVendor();
				arrayList.add(type + "," + vendor);
			}
		}
		catch (Exception exc)
		{
		}
		return arrayList;
	}

	public static String getMobileOperatorName(Context context)
	{
		// Matches on prefixes of the operator code. Empty or unmatched codes return null.
		String operator = getNetworkOperator2(context);
		if (!TextUtils.isEmpty(operator))
		{
			if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007"))
			{
				return "中国移动";
			}

			if (operator.startsWith("46001") || operator.startsWith("46006"))
			{
				return "中国联通";
			}

			if (operator.startsWith("46003"))
			{
				return "中国电信";
			}
		}

		return null;
	}

	public static String getNetworkOperator2(Context context)
	{
		String networkOperator = null;
		try
		{
			// The network operator is read only when a SIM operator is present. Otherwise the
			// result is null.
			if (!TextUtils.isEmpty(((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getSimOperator()))
			{
				networkOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
			}
		}
		catch (Exception exc)
		{
			return networkOperator;
		}
		return networkOperator;
	}

	public static String getNetworkType(Context context)
	{
		String networkType = null;

		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null)
			{
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				if (activeNetworkInfo != null && activeNetworkInfo.isAvailable())
				{
					// Wi-Fi that is connected or connecting wins over mobile, even when the active
					// network is mobile.
					NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if (wifiNetworkInfo != null)
					{
						NetworkInfo.State state = wifiNetworkInfo.getState();
						if (state != null
								&& (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING))
						{
							networkType = "wifi";
							return networkType;
						}
					}

					NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (mobileNetworkInfo != null)
					{
						NetworkInfo.State state = mobileNetworkInfo.getState();
						String subTypeName = mobileNetworkInfo.getSubtypeName();
						if (state != null
								&& (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING))
						{
							// Subtypes are TelephonyManager.NETWORK_TYPE_* values
							switch (activeNetworkInfo.getSubtype())
							{
								case 13:
								case 19:
								{
									networkType = "4g";
									break;
								}
								case 20:
								{
									networkType = "5g";
									break;
								}
								case 1:
								case 2:
								case 4:
								case 7:
								case 11:
								{
									networkType = "2g";
									break;
								}
								case 3:
								case 5:
								case 6:
								case 8:
								case 9:
								case 10:
								case 12:
								case 14:
								case 15:
								{
									networkType = "3g";
									break;
								}
								default:
								{
									if (subTypeName.equalsIgnoreCase("TD-SCDMA")
											|| subTypeName.equalsIgnoreCase("WCDMA")
											|| subTypeName.equalsIgnoreCase("CDMA2000"))
									{
										networkType = "3g";
									}
									else
									{
										networkType = "unknown";
									}
								}
							}
							return networkType;
						}
					}
				}
			}

			// Reached when no network is available or when neither Wi-Fi nor mobile is connected
			// or connecting.
			networkType = "unknown";
		}
		catch (Exception exc)
		{
			networkType = "unknown";
		}
		return networkType;
	}

	public static String getMacAddress()
	{
		String macAddress = null;

		// Uses the app-wide context. Returns null when not on Wi-Fi.
		Context context = FtIntegrityApp.INSTANCE.getContext();

		if (getNetworkType(context).equals("wifi"))
		{
			macAddress = FtIntegrityKt.getFtIntegrityManager().getMac();
		}

		return macAddress;
	}

	public static int getScreenBrightness(Context context)
	{
		int brightness;

		try
		{
			// This is the brightness setting, normally 0 to 255. Returns 0 if it cannot be read.
			brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			brightness = 0;
		}
		return brightness;
	}

	public static int getScreenHeight(Context context)
	{
		int screenH = 0;
		try
		{
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (windowManager == null)
			{
				// -1 means there is no window manager, while 0 means a failure.
				screenH = -1;
				return screenH;
			}
			else
			{
				Point screenSize = new Point();
				Display display = windowManager.getDefaultDisplay();

				display.getSize(screenSize);
				screenH = screenSize.y;
			}
		}
		catch (Exception exc)
		{
		}
		return screenH;
	}

	public static int getScreenWidth(Context context)
	{
		int screenW = 0;
		try
		{
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (windowManager == null)
			{
				screenW = -1;
			}
			else
			{
				Point screenSize = new Point();

				windowManager.getDefaultDisplay().getSize(screenSize);
				screenW = screenSize.x;
			}

		}
		catch (Exception exc)
		{
		}
		return screenW;
	}

	public static double getTotalMemory(Context context)
	{
		try
		{
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.getMemoryInfo(memoryInfo);
			// Same MiB conversion as getAvailableMemory. Returns 0.0 on failure.
			return (double) memoryInfo.totalMem / 1048576;
		}
		catch (Exception exc)
		{
		}

		return 0.0D;
	}

	public static double getTotalStorage()
	{
		double totalStorage = 0.0D;
		try
		{
			StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
			int blockSize = statFs.getBlockSize();
			int blockCount = statFs.getBlockCount();
			// Same long widening and MiB conversion as getAvailableStorage.
			totalStorage = ((long) blockCount * (long) blockSize / 1048576.0D);
		}
		catch (Exception exc)
		{
		}

		return totalStorage;
	}

	public static String getWifiSsid(Context context)
	{
		String ssid = null;

		// Wi-Fi is checked on the app-wide context, but the SSID is read from the given one. The
		// SSID comes back in double quotes when it decodes as UTF-8.
		if (getNetworkType(FtIntegrityApp.INSTANCE.getContext()).equals("wifi"))
		{
			try
			{
				WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
				if (wifiInfo != null)
				{
					ssid = wifiInfo.getSSID();
				}
			}
			catch (Exception exc)
			{
			}
		}

		return ssid;
	}

	public static ArrayList getWifiScanResults(Context context)
	{
		ArrayList arrayList;
		try
		{
			arrayList = new ArrayList();
			ArrayList permissionList = new ArrayList();
			permissionList.add("android.permission.ACCESS_COARSE_LOCATION");
			permissionList.add("android.permission.ACCESS_FINE_LOCATION");

			// Returns null, not an empty list, when a permission is missing or anything throws.
			if (com.ralvifen.yac.ftdevicefinger.core.utils.PermissionUtils.INSTANCE.hasPermissionGroup(permissionList, context))
			{
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				List scanResults = wifiManager.getScanResults();

				for (int i = 0; i < scanResults.size(); ++i)
				{
					ScanResult result = (ScanResult) scanResults.get(i);
					StringBuilder str = new StringBuilder();
					// Each entry is "BSSID,level", where level is the signal strength in dBm.
					String bssid = str.append(result.BSSID).append(",").append(result.level).toString();
					arrayList.add(bssid);
				}
				return arrayList;
			}
		}
		catch (Exception exc)
		{
		}
		return null;
	}

	public static int isDebuggable(Context context)
	{
		// Returns 1 for a debuggable build and 0 otherwise, including when the lookup fails.
		int debuggable = 0;
		PackageManager packageManager = context.getPackageManager();

		try
		{
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
			// 2 = ApplicationInfo.FLAG_DEBUGGABLE
			if ((applicationInfo.flags & 2) != 0)
			{
				debuggable = 1;
			}
		}
		catch (Exception exc)
		{
			return debuggable;
		}
		return debuggable;
	}

	// 有任何一点符合，就是模拟器
	public static int isEmulatorOrRooted(Context context)
	{
		// Returns 1 at the first matching check and 0 if none match. An exception returns the
		// value set so far, which is 0.
		int result = 0;

		try
		{
			String[] paths = EmulatorSignatures.filePaths;

			// Breaking out of this block moves on to the hardware checks.
			deviceChecks:
			{
				for (int i = 0; i < paths.length; ++i)
				{
					if ((new File(paths[i])).exists())
					{
						result = 1;
						return result;
					}
				}

				// A Build match returns 1 at once and skips the extra file, IMEI, IMSI and phone
				// checks.
				if (!EmulatorSignatures.hasEmulatorBuild())
				{
					paths = EmulatorSignatures.extraFilePaths;

					for (int i = 0; i < paths.length; ++i)
					{
						if ((new File(paths[i])).exists())
						{
							result = 1;
							return result;
						}
					}

					String value = DeviceUtils.INSTANCE.getImei(context, 0);
					String[] values = EmulatorSignatures.imeis;

					for (int i = 0; i < values.length; ++i)
					{
						if (values[i].equalsIgnoreCase(value))
						{
							result = 1;
							return result;
						}
					}

					value = getImsi(context);
					// Only the first IMSI entry is compared.
					if (!TextUtils.isEmpty(value) && EmulatorSignatures.imsis[0].equalsIgnoreCase(value))
					{
						result = 1;
						return result;
					}

					value = getPhoneNumber(context);
					// A missing phone number skips the number check.
					if (TextUtils.isEmpty(value))
					{
						break deviceChecks;
					}

					values = EmulatorSignatures.phoneNumbers;
					int i = 0;

					while (true)
					{
						if (i >= values.length)
						{
							break deviceChecks;
						}

						if (values[i].equalsIgnoreCase(value))
						{
							break;
						}

						++i;
					}

					result = 1;
					return result;
				}

				result = 1;
				return result;
			}

			// A hardware match also returns 1.
			if (!EmulatorSignatures.hasEmulatorHardware())
			{
				paths = EmulatorSignatures.otherFilePaths;

				for (int i = 0; i < paths.length; ++i)
				{
					if ((new File(paths[i])).exists())
					{
						result = 1;
						return result;
					}
				}

				// A network operator name of "android" counts as a match.
				if ("android".equalsIgnoreCase(((TelephonyManager) context.getSystemService("phone")).getNetworkOperatorName()))
				{
					result = 1;
				}

				return result;
			}

			result = 1;
		}
		catch (Exception exc)
		{
		}

		return result;
	}
}
