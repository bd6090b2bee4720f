// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served): the result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Called with the permissions granted; allGranted when every requested one is. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** Called with the permissions denied; doNotAskAgain when the system will not ask again for one of them. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {}
}
