package com.zenbenex.zhuamali.pay;

import com.ralvifen.yac.ftdevicefinger.core.utils.ScannerCore;
import com.zenbenex.zhuamali.qrcode.ScanActivity;
import com.zenbenex.zhuamali.ugc.widget.AMsgImageEditView;
import com.zenbenex.zhuamali.welcome.view.WelcomeActivity;
import com.zenbenex.zhuamali.widget.listener.OnSingleAndDoubleClickListener;
import com.journeyapps.barcodescanner.CameraPreview;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.notification.RongNotificationManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.push.notification.RongBridgeActivity;
import io.rong.rtslog.RtsLogUploadManager;

import control.ControllerTask;
import control.StateController;

/**
 * Dispatches a deferred run to one of several targets, chosen by type.
 */
public final class DeferredCleanupTask implements Runnable {
  
  /**
   * This selects both the handler and the class target is cast to, and a mismatched pair throws
   * ClassCastException when run.
   */
  public final int type;
  public final Object target;
  
  public DeferredCleanupTask(final Object target, final int type) {
    this.type = type;
    this.target = target;
  }
  
  @Override
  public final void run() {
    final int type = this.type;
    final Object v = this.target;
    // Case order does not affect matching: 5 still reaches its own case after default, and default
    // takes only values outside 0 to 11.
    switch (type) {
      case 1: ScanActivity.resetLastText((ScanActivity)v); break;
      case 2: AMsgImageEditView.updateBorderRect((AMsgImageEditView)v); break;
      case 0: ((PaySelectedDialog)v).onExpandTouchArea(); break;
      // active is cleared before update so that update sees the inactive state.
      case 6: { StateController controller = ((ControllerTask) v).controller; controller.active = false; controller.update(); break; }
      case 9: RongNotificationManager.b((RongNotificationManager)v); break;
      case 8: MessageViewModel.a((MessageViewModel)v); break;
      case 7: IMCenter.a((IMCenter)v); break;
      case 3: ((WelcomeActivity)v).showPrivacyDialog(); break;
      case 10: RongUserInfoManager.a((RongUserInfoManager)v); break;
      case 4: OnSingleAndDoubleClickListener.dispatchSingleClick((OnSingleAndDoubleClickListener)v); break;
      case 11: RongBridgeActivity.a((RongBridgeActivity)v); break;
      default: RtsLogUploadManager.a((RtsLogUploadManager)v); break;
      // Here target is a ScannerCore, and its own target field is cast to CameraPreview.
      case 5: CameraPreview._access$600((CameraPreview) ((ScannerCore) v).target); break;
    }
  }
}
