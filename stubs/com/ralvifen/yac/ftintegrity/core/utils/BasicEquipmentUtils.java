// Stand-in for the vendor integrity SDK (com.ralvifen.yac.ftintegrity, not served): the battery
// receiver DeviceInfo keeps; it records the last ACTION_BATTERY_CHANGED values.
package com.ralvifen.yac.ftintegrity.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public final class BasicEquipmentUtils {

    public static class BatterytReceiver extends BroadcastReceiver {
        public int level = -1;
        public int scale = -1;
        public int status = BatteryManager.BATTERY_STATUS_UNKNOWN;
        public int plugged;
        public int temperature;

        @Override
        public void onReceive(Context context, Intent intent) {
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        }
    }
}
