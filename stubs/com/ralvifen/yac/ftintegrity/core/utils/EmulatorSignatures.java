// Stand-in for the vendor integrity SDK (com.ralvifen.yac.ftintegrity, not served): the traces of
// the Android emulator and of common PC emulators that DeviceInfo.isEmulatorOrRooted looks for.
package com.ralvifen.yac.ftintegrity.core.utils;

import android.os.Build;

public final class EmulatorSignatures {

    /** Files only the QEMU based Android emulator has. */
    public static final String[] filePaths = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
    };

    /** Files of the Genymotion and Andy emulators. */
    public static final String[] extraFilePaths = {
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd",
            "fstab.andy",
            "ueventd.andy.rc",
    };

    /** Files of the Nox, BlueStacks and MuMu emulators. */
    public static final String[] otherFilePaths = {
            "fstab.nox",
            "init.nox.rc",
            "ueventd.nox.rc",
            "/data/.bluestacks.prop",
            "/system/bin/nemuVM-prop",
    };

    /** IMEIs the emulators report. */
    public static final String[] imeis = {
            "000000000000000",
            "e21833235b6eef10",
            "012345678912345",
    };

    /** IMSI of the Android emulator. */
    public static final String[] imsis = {
            "310260000000000",
    };

    /** Phone numbers of the Android emulator's consoles 5554 to 5584. */
    public static final String[] phoneNumbers = {
            "15555215554", "15555215556", "15555215558", "15555215560", "15555215562",
            "15555215564", "15555215566", "15555215568", "15555215570", "15555215572",
            "15555215574", "15555215576", "15555215578", "15555215580", "15555215582",
            "15555215584",
    };

    /** True when the Build fields name an emulator image. */
    public static boolean hasEmulatorBuild() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /** True when the hardware name is the emulator's goldfish or ranchu board. */
    public static boolean hasEmulatorHardware() {
        return Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("vbox86");
    }
}
