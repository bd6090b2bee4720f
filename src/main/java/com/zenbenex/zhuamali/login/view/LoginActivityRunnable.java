/*
 * Performs one deferred step on a LoginActivity, picked by kind. Kind 0 animates the top views, 1
 * animates the bottom views and 2 focuses input on the code page. Any other value focuses input on
 * resume.
 */
package com.zenbenex.zhuamali.login.view;

public final class LoginActivityRunnable implements Runnable {
    public final int kind;
    public final LoginActivity activity;

    public LoginActivityRunnable(LoginActivity loginActivity, int kind) {
        this.kind = kind;
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                LoginActivity.focusInputOnResume(this.activity);
                return;
            }
            case 2: {
                LoginActivity.focusInputOnCodePage(this.activity);
                return;
            }
            case 1: {
                LoginActivity.startInitAnimateBottomViews(this.activity);
                return;
            }
            case 0: 
        }
        LoginActivity.startInitAnimateTopViews(this.activity);
    }
}
