package com.zenbenex.zhuamali.newmain.ui.my;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Dispatches AppBar offset changes to MyFragmentBackup or ProfileInfoActivity.
 */
public final class ProfileOffsetListener implements AppBarLayout.OnOffsetChangedListener {
  
  /**
   * 0 expects a MyFragmentBackup target, and any other value casts target to ProfileInfoActivity,
   * so a mismatch throws ClassCastException.
   */
  public final int type;
  public final Object target;
  
  public ProfileOffsetListener(final Object target, final int type) {
    this.type = type;
    this.target = target;
  }
  
  @Override
  public final void onOffsetChanged(final AppBarLayout v, final int offset) {
    // The offset is passed through unchanged from AppBarLayout.
    switch (this.type) {
      case 0: MyFragmentBackup.onAppBarOffsetChanged((MyFragmentBackup) this.target, v, offset); break;
      default: ProfileInfoActivity.handleAppBarOffset((ProfileInfoActivity) this.target, v, offset); break;
    }
  }
}
