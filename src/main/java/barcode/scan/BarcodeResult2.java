package barcode.scan;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.push.OaidProvider;
import com.xiaomi.push.ReflectionHelper;

import java.io.Serializable;
import java.lang.reflect.Method;

import logging.Logger;

/**
 * One class with two modes chosen by constructor. State 0 carries a scan result. State 1 reuses
 * the same fields to call getOAID reflectively.
 */
public final class BarcodeResult2 implements OaidProvider {

    /**
     * the contents of the barcode (string), or the context in OAID provider mode
     */
    public final Object contents;

    public Serializable format;

    public final Integer orientation;

    public final String barcodeImage;

    public final Intent originalIntent;

    public Object ecLevel;

    /**
     * the raw bytes of the barcode, or the getOAID method in OAID provider mode
     */
    public Object rawBytes;

    /**
     * 0: barcode result, 1: MIUI OAID provider
     */
    public int state = 0;

    public BarcodeResult2(Intent originalIntent) {
        this(null, null, null, null, null, null, originalIntent);
    }

    public BarcodeResult2(String text, String format, byte[] rawBytes, Integer orientation, String ecLevel,
                   String barcodeImage, Intent originalIntent) {
        this.state =0;
        this.contents = text;
        this.format = format;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.ecLevel = ecLevel;
        this.barcodeImage = barcodeImage;
        this.originalIntent = originalIntent;
    }

    @Override
    public String toString() {
        switch (this.state){
            default:
                return super.toString();
            case 0:
                // This cast is valid only in state 0, where rawBytes is a byte array or null. A
                // null array prints as 0 bytes.
                byte[] bytes = (byte[]) rawBytes;
                int numBytes = bytes == null ? 0 : bytes.length;

                return "Format: " + format + '\n' +
                        "Contents: " + contents + '\n' +
                        "Raw bytes: (" + numBytes + " bytes)\n" +
                        "Orientation: " + orientation + '\n' +
                        "EC level: " + ecLevel + '\n' +
                        "Barcode image: " + barcodeImage + '\n' +
                        "Original intent: " + originalIntent + '\n';
        }

    }


    /**
     * OAID provider mode: format holds the loaded class, ecLevel an instance of it, and rawBytes
     * its getOAID(Context) method.
     */
    public BarcodeResult2(Context context) {
        this.state = 1;
        this.contents = context;
        this.barcodeImage = null;
        rawBytes = null;
        this.orientation = null;
        this.originalIntent = null;

        try {
            format = ReflectionHelper.loadClass(context, "com.android.id.impl.IdProviderImpl");
            ecLevel = ((Class)format).newInstance();
            rawBytes = ((Class) format).getMethod("getOAID", Context.class);
        } catch (Exception e) {
            Logger.log("miui load class error", e);
        }
    }

    @Override
    public String getOaid() {
        Context context = (Context) this.contents;
        Method method = (Method) this.rawBytes;
        Object obj = this.ecLevel;
        // A missing instance or method yields null instead of an exception. A non-null result is
        // cast to String.
        if (obj != null && method != null) {
                try {
                    Object invoke = method.invoke(obj, new Object[]{context});
                    if (invoke != null) {
                        return (String) invoke;
                    }
                } catch (Exception e) {
                    Logger.log("miui invoke error", e);
                }
            }

        return null;
    }

    @Override
    public boolean isSupported() {
        // Checks only the class and its instance, not the method.
        return format!=null && ecLevel !=null;

    }
}
