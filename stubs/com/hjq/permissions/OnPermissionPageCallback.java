// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served): the result of the settings page.
package com.hjq.permissions;

public interface OnPermissionPageCallback {

    /** Every permission is granted when the user comes back from the settings page. */
    void onGranted();

    /** Some permission is still missing when the user comes back. */
    default void onDenied() {}
}
