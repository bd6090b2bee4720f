/*
 * Acts as one callback object for many listener interfaces. Each callback casts the stored target
 * to the type it expects and forwards its own arguments to a static handler on that type.
 * Callbacks with a switch use kind to choose the handler, and the default branch takes every kind
 * not listed. The other callbacks ignore kind. Kind numbers mean something only within one
 * interface: 9 reaches AddFriendActivity from onRefresh but WeekTimeSelectView from onClick. So
 * the caller must pair each kind with a target of the matching type, or the cast throws
 * ClassCastException when the callback fires.
 */
package androidx.core.view.inputmethod;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.os.CancellationSignal;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.SpecialEffectsController;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import coil.EventListener;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.zenbenex.zhuamali.conversation.activity.GroupMemberActivity;
import com.zenbenex.zhuamali.friend.adapter.AddFriendAdapter;
import com.zenbenex.zhuamali.friend.view.AddFriendActivity;
import com.zenbenex.zhuamali.friend.view.SearchSelectFriendActivity;
import com.zenbenex.zhuamali.friend.view.SelectFriendActivity;
import com.zenbenex.zhuamali.group.GroupDetailActivity;
import com.zenbenex.zhuamali.group.GroupListActivity;
import com.zenbenex.zhuamali.grouptool.dialog.WhiteNoiseDialog;
import com.zenbenex.zhuamali.grouptool.fragment.InputBulletFragment;
import com.zenbenex.zhuamali.grouptool.fragment.InputWhisperFragment;
import com.zenbenex.zhuamali.grouptool.fragment.WhisperDetailFragment;
import com.zenbenex.zhuamali.grouptool.widget.WeekTimeSelectView;
import com.zenbenex.zhuamali.history.RoomHistoryActivity;
import com.zenbenex.zhuamali.main.InviteFriendActivity;
import com.zenbenex.zhuamali.main.MainActivity;
import com.zenbenex.zhuamali.main.fragment.CommonTabFragment;
import com.zenbenex.zhuamali.newmain.NewMainActivity;
import com.zenbenex.zhuamali.newmain.dialog.ChatOptionsPopupWindow;
import com.zenbenex.zhuamali.newmain.dialog.MoodCuddleHistoryDialog;
import com.zenbenex.zhuamali.newmain.ui.home.HomeFragment;
import com.zenbenex.zhuamali.newmain.ui.my.MyFragment;
import com.zenbenex.zhuamali.setting.adapter.MessageCenterAdapter;
import com.zenbenex.zhuamali.setting.adapter.SchoolAdapter;
import com.zenbenex.zhuamali.setting.view.fragment.SchoolFragment;
import com.zenbenex.zhuamali.store.view.BuyHistoryActivity;
import com.zenbenex.zhuamali.store.view.StoreActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.rong.imlib.thread.IAction;
import io.rong.imlib.url.StaticConfigManager;

import java.util.List;

import kotlin.jvm.functions.Function2;

import listener.LoadMoreCallback;
import listener.RefreshCallback;

import okhttp3.Call;
import okhttp3.internal.Util;

import refresh.api.RefreshLayout;

/**
 * Shared callback object; the handler it forwards to is chosen by {@code kind}
 * and receives {@code target} as its first argument.
 */
public final class DispatchingListener implements InputConnectionCompat.OnCommitContentListener, FragmentResultListener, CancellationSignal.OnCancelListener, NavigationBarView.OnItemSelectedListener, EventListener.Factory, AccessibilityViewCommand, CanvasCompat.CanvasOperation, BaseMultiItemAdapter.OnItemViewTypeListener, LoadMoreCallback, ActivityResultCallback, OnApplyWindowInsetsListener, IAction, okhttp3.EventListener.Factory, BaseQuickAdapter.OnItemClickListener, RefreshCallback {
    /**
     * Read only by the switch-based callbacks to pick a handler. It is final, so one instance
     * routes to the same handler for its whole life.
     */
    public final int kind;
    /**
     * Passed as the first argument to every handler. Its runtime type must match the cast in
     * whichever callback the instance is registered for.
     */
    public final Object target;

    @Override // coil.EventListener.Factory
    public final EventListener create(ImageRequest imageRequest) {
        // Does not consult kind. The target must be a coil EventListener, and the listener given
        // back to coil is whatever this static helper returns for the request.
        return ImageLoader.Builder.a((EventListener) this.target, imageRequest);
    }

    @Override // okhttp3.EventListener.Factory
    public final okhttp3.EventListener create(Call call) {
        // The OkHttp counterpart of the coil factory above, also independent of kind. The target
        // must be an OkHttp EventListener, and it is handed over together with the call.
        return Util.a((okhttp3.EventListener) this.target, call);
    }

    /**
     * Parameters come in the order target, kind, which is the reverse of the field order. Mixing
     * them up does not compile when target is not an Integer, but with a boxed int it would
     * silently swap the two values.
     */
    public DispatchingListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // io.rong.imlib.thread.IAction
    public final void action() {
        // Does not consult kind. The target must be a StaticConfigManager.
        StaticConfigManager.b((StaticConfigManager) this.target);
    }

    @Override // listener.RefreshCallback
    public final void onRefresh(SmartRefreshLayout smartRefreshLayout) {
        // Kinds 9, 11, 12 and 18 each reach their own activity. Any other value goes to
        // StoreActivity: kind 0, for example, would cast the target to StoreActivity and throw if
        // it is anything else.
        switch (this.kind) {
            case 9:
                AddFriendActivity.onRefreshAction((AddFriendActivity) this.target, smartRefreshLayout);
                break;
            case 11:
                GroupListActivity.handleRefresh((GroupListActivity) this.target, smartRefreshLayout);
                break;
            case 12:
                RoomHistoryActivity.onRefreshLoadMore((RoomHistoryActivity) this.target, smartRefreshLayout);
                break;
            case 18:
                BuyHistoryActivity.onRefreshRequested((BuyHistoryActivity) this.target, smartRefreshLayout);
                break;
            default:
                StoreActivity.onPullRefresh((StoreActivity) this.target, smartRefreshLayout);
                break;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // The result object is cast to ActivityResult in every branch. Register this only with
        // launchers that deliver ActivityResult, such as a start-activity-for-result contract.
        // Kind 10 goes to SelectFriendActivity, 13 to CommonTabFragment, and any other value to
        // HomeFragment.
        switch (this.kind) {
            case 10:
                SelectFriendActivity.handleLaunchResult((SelectFriendActivity) this.target, (ActivityResult) obj);
                break;
            case 13:
                CommonTabFragment.onLauncherResult((CommonTabFragment) this.target, (ActivityResult) obj);
                break;
            default:
                HomeFragment.onActivityResult((HomeFragment) this.target, (ActivityResult) obj);
                break;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Kind is ignored. The insets the handler returns are passed back to the view system as
        // the insets left over for this view's children.
        return NewMainActivity.applyNavBottomInsets((NewMainActivity) this.target, view, windowInsetsCompat);
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        // Kind is ignored. The target must be a SpecialEffectsController.Operation, which is
        // notified when the cancellation signal fires.
        SpecialEffectsController.Operation.a((SpecialEffectsController.Operation) this.target);
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The target is read once into a local. Each branch returns right away, so no case falls
        // through to the next. Kinds 0 through 15 each map to one screen; any other value, for
        // example 16 or -1, reaches SchoolFragment.
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                GroupMemberActivity.onMemberItemClick((GroupMemberActivity) obj, baseQuickAdapter, view, position);
                return;
            case 1:
                SearchSelectFriendActivity.onSearchItemClick((SearchSelectFriendActivity) obj, baseQuickAdapter, view, position);
                return;
            case 2:
                SelectFriendActivity.handleItemClick((SelectFriendActivity) obj, baseQuickAdapter, view, position);
                return;
            case 3:
                GroupDetailActivity.onItemClick((GroupDetailActivity) obj, baseQuickAdapter, view, position);
                return;
            case 4:
                GroupListActivity.handleItemClick((GroupListActivity) obj, baseQuickAdapter, view, position);
                return;
            case 5:
                WhiteNoiseDialog.onItemClick((WhiteNoiseDialog) obj, baseQuickAdapter, view, position);
                return;
            case 6:
                InputBulletFragment.toggleAitSelection((InputBulletFragment) obj, baseQuickAdapter, view, position);
                return;
            case 7:
                InputWhisperFragment.onItemClick((InputWhisperFragment) obj, baseQuickAdapter, view, position);
                return;
            case 8:
                WhisperDetailFragment.onItemClicked((WhisperDetailFragment) obj, baseQuickAdapter, view, position);
                return;
            case 9:
                WeekTimeSelectView.handleItemClick((WeekTimeSelectView) obj, baseQuickAdapter, view, position);
                return;
            case 10:
                InviteFriendActivity.onFriendItemClick((InviteFriendActivity) obj, baseQuickAdapter, view, position);
                return;
            case 11:
                MainActivity.onAdapterItemClick((MainActivity) obj, baseQuickAdapter, view, position);
                return;
            case 12:
                CommonTabFragment.onItemClick((CommonTabFragment) obj, baseQuickAdapter, view, position);
                return;
            case 13:
                ChatOptionsPopupWindow.onItemClick((ChatOptionsPopupWindow) obj, baseQuickAdapter, view, position);
                return;
            case 14:
                MoodCuddleHistoryDialog.onItemClick((MoodCuddleHistoryDialog) obj, baseQuickAdapter, view, position);
                return;
            case 15:
                MyFragment.onSettingItemClick((MyFragment) obj, baseQuickAdapter, view, position);
                return;
            default:
                SchoolFragment.onItemClick((SchoolFragment) obj, baseQuickAdapter, view, position);
                return;
        }
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        // Kind is ignored, and the target must be a View. Under the OnCommitContentListener
        // contract, the boolean returned tells the input method whether the committed content,
        // such as an image from the keyboard, was accepted.
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, flags, bundle);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        // The target is a Kotlin two-argument function. The result key and bundle are forwarded
        // unchanged to the helper together with it.
        FragmentKt.a((Function2) this.target, str, bundle);
    }

    @Override // com.chad.library.adapter4.BaseMultiItemAdapter.OnItemViewTypeListener
    public final int onItemViewType(int position, List list) {
        // Holds the view type the chosen adapter computes for this position. The adapter then uses
        // it to pick the item layout.
        int viewType;
        switch (this.kind) {
            // Kind 8 goes to AddFriendAdapter and 16 to MessageCenterAdapter. Every other value
            // falls to SchoolAdapter, and in each branch the position and the full item list are
            // passed through as given.
            case 8:
                viewType = AddFriendAdapter.resolveItemViewType((AddFriendAdapter) this.target, position, list);
                break;
            case 16:
                viewType = MessageCenterAdapter.resolveItemViewType((MessageCenterAdapter) this.target, position, list);
                break;
            default:
                viewType = SchoolAdapter.resolveItemViewType((SchoolAdapter) this.target, position, list);
                break;
        }
        return viewType;
    }

    @Override // listener.LoadMoreCallback
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // Kind 0 goes to GroupListActivity and 1 to MoodCuddleHistoryDialog. Any other value
        // reaches HomeFragment.onConversationRefresh, which also receives load-more events.
        switch (this.kind) {
            case 0:
                GroupListActivity.handleLoadMore((GroupListActivity) this.target, refreshLayout);
                break;
            case 1:
                MoodCuddleHistoryDialog.onLoadMore((MoodCuddleHistoryDialog) this.target, refreshLayout);
                break;
            default:
                HomeFragment.onConversationRefresh((HomeFragment) this.target, refreshLayout);
                break;
        }
    }

    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // The target must be a NavController. Per the OnItemSelectedListener contract, returning
        // true makes the bar show the tapped item as selected, and false leaves the selection
        // unchanged.
        return NavigationUI.e((NavController) this.target, menuItem);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // Kind is ignored. The boolean tells the accessibility framework whether the drag handle
        // performed the requested action.
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view, commandArguments);
    }

    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void run(Canvas canvas) {
        // Kind 6 draws through MaskableFrameLayout, and every other value draws through
        // NavigationView. The canvas is the one the caller is currently drawing on.
        switch (this.kind) {
            case 6:
                MaskableFrameLayout.a((MaskableFrameLayout) this.target, canvas);
                break;
            default:
                NavigationView.a((NavigationView) this.target, canvas);
                break;
        }
    }
}
