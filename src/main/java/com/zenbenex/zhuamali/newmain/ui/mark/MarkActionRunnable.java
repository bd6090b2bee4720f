package com.zenbenex.zhuamali.newmain.ui.mark;

/**
 * Runs a deferred action on one of several mark-screen targets, chosen by type.
 */
public final class MarkActionRunnable implements Runnable {
  
  /**
   * Target must be the class its type names: 0 EditMoodActivity, 1 MarkDescActivity, 2
   * MarkFragment, anything else PostMarkActivity. A mismatch throws ClassCastException in run.
   */
  public final int type;
  public final Object target;
  
  public MarkActionRunnable(final Object target, final int type) {
    this.type = type;
    this.target = target;
  }
  
  @Override
  public final void run() {
    final int type = this.type;
    final Object target = this.target;
    switch (type) {
      case 0: EditMoodActivity.initDataCallback((EditMoodActivity)target); break;
      case 1: ((MarkDescActivity)target).approve(0); break;
      case 2: MarkFragment.refreshAvatarData((MarkFragment)target); break;
      default: PostMarkActivity.onPostDelayed((PostMarkActivity)target); break;
    }
  }
}
