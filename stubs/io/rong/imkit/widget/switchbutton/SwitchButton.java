// Stand-in for RongCloud's IMKit (io.rong.imkit.widget.switchbutton.SwitchButton): written from the app's callers.
package io.rong.imkit.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/** An on/off switch: a checkable button that toggles when tapped. */
public class SwitchButton extends CompoundButton {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
