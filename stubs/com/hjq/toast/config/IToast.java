// Stand-in for Toaster (com.github.getActivity:Toaster, not served): a toast ready to show.
package com.hjq.toast.config;

public interface IToast {

    void show();

    void cancel();
}
