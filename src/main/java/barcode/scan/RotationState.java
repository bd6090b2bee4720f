package barcode.scan;

import android.view.WindowManager;

/**
 * Mutable holder read by the listener. The rotation field holds the last display rotation seen.
 */
public final class RotationState {

    public WindowManager windowManager;
    public int rotation;
    public ScreenRotationListener listener;
    public CameraBridge cameraBridge;

    public RotationState() {
    }

}
