// Stand-in for Toaster (com.github.getActivity:Toaster, not served): what one show call asks for.
package com.hjq.toast;

public class ToastParams {

    /** The text to show. */
    public CharSequence text;

    /** Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public int duration;

    /** The layout of the toast's view; 0 keeps the platform's own. */
    public int layoutId;

    /** Gravity of the toast; 0 keeps the platform's place. */
    public int gravity;
}
