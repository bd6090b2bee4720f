// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served): the headless fragment that
// asks the system for permissions (or opens the settings page) and hands the answer on.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1025;

    private List<String> mPermissions;
    private OnPermissionInterceptor mInterceptor;
    private OnPermissionCallback mCallback;
    private OnPermissionPageCallback mPageCallback;
    private boolean mStarted;

    /** Asks the system for the permissions; the interceptor gets the granted and denied ones. */
    public static void launch(Activity activity, List<String> permissions, OnPermissionInterceptor interceptor,
                              OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = new ArrayList<>(permissions);
        fragment.mInterceptor = interceptor;
        fragment.mCallback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    static void launchPage(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = new ArrayList<>(permissions);
        fragment.mPageCallback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStarted) return;
        mStarted = true;
        if (mPageCallback != null) {
            startActivityForResult(XXPermissions.settingsIntent(getActivity()), REQUEST_CODE);
        } else {
            // Every name, including special ones such as MANAGE_EXTERNAL_STORAGE, goes to
            // requestPermissions; XXPermissions sends special permissions to their own settings
            // pages instead.
            requestPermissions(mPermissions.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        Activity activity = getActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                // After a denial the system shows no rationale only when it will not ask again.
                doNotAskAgain |= !activity.shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        remove(activity);
        if (!granted.isEmpty()) {
            mInterceptor.grantedPermissionRequest(activity, mPermissions, granted, denied.isEmpty(), mCallback);
        }
        if (!denied.isEmpty()) {
            mInterceptor.deniedPermissionRequest(activity, mPermissions, denied, doNotAskAgain, mCallback);
        }
        mInterceptor.finishPermissionRequest(activity, mPermissions, false, mCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return;
        Activity activity = getActivity();
        remove(activity);
        if (XXPermissions.isGranted(activity, mPermissions)) {
            mPageCallback.onGranted();
        } else {
            mPageCallback.onDenied();
        }
    }

    private void remove(Activity activity) {
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
