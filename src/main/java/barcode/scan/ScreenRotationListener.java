package barcode.scan;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.ralvifen.yac.ftdevicefinger.core.utils.ScannerCore;
import com.zenbenex.zhuamali.pay.DeferredCleanupTask;
import com.journeyapps.barcodescanner.CameraPreview;

/**
 * Detects when the screen is rotated
 */
public final class ScreenRotationListener extends OrientationEventListener {

    public final RotationState state;

    public ScreenRotationListener(RotationState rotationState, Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.state = rotationState;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        WindowManager window = state.windowManager;
        CameraBridge camera = state.cameraBridge;
        // Orientation events that arrive before both the window manager and the camera bridge are
        // set are ignored.
        if (window == null || camera == null) {
            return;
        }
        int rotation = window.getDefaultDisplay().getRotation();
        // The sensor reports every small tilt, so work is posted only when the display rotation
        // changes. The new value is stored first so repeated events are skipped.
        if (rotation != state.rotation) {
            state.rotation = rotation;
            // Handle the new rotation on the preview's handler after a short delay
            ScannerCore core = (ScannerCore) camera;
            ((CameraPreview) core.cameraPreview).stateHandler.postDelayed(new DeferredCleanupTask(core, 5), 250L);
        }
    }

}
