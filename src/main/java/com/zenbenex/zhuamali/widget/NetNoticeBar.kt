/*
 * A banner that is shown only while the network is unavailable and is hidden otherwise. Its state
 * is polled from NetUtils at construction and on every lifecycle resume, and it is updated from
 * NetworkChangeHelper callbacks while the view is attached. Registration with the helper and with
 * the view tree's lifecycle is tied to attach and detach. Tapping the bar opens NoNetActivity.
 */
package com.zenbenex.zhuamali.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.activity.NoNetActivity
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.utils.NetworkChangeHelper
import com.zenbenex.zhuamali.utils.NetworkChangeListener
import com.zenbenex.zhuamali.utils.NetworkState
import io.rong.imlib.common.NetUtils

class NetNoticeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), NetworkChangeListener, DefaultLifecycleObserver {

    private val networkChangeHelper = NetworkChangeHelper
    private var isNetAvailable: Boolean
    private var observedLifecycle: Lifecycle? = null

    /**
     * The requested value is ignored. Visibility is decided only by isNetAvailable, through
     * super.setVisibility in refreshVisibility.
     */
    override fun setVisibility(visibility: Int) {
        refreshVisibility()
    }

    init {
        View.inflate(context, R.layout.view_header_no_network, this)
        isNetAvailable = NetUtils.isNetWorkAvailable(context)
        refreshVisibility()
        setOnSafeClickListener {
            context?.startActivity(Intent(context, NoNetActivity::class.java).apply {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }
    }

    private fun refreshVisibility() {
        if (isNetAvailable) {
            super.setVisibility(View.GONE)
        } else {
            super.setVisibility(View.VISIBLE)
        }
    }

    fun getActivity(): Activity? {
        return context as? Activity
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        networkChangeHelper.register(this)
        // The lifecycle is kept so that detach removes the observer from the same object it was
        // added to. When no owner is found, the bar relies on network callbacks alone.
        observedLifecycle = findViewTreeLifecycleOwner()?.lifecycle
        observedLifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        networkChangeHelper.unregister(this)
        observedLifecycle?.removeObserver(this)
        observedLifecycle = null
    }

    override fun onNetworkChange(state: NetworkState) {
        isNetAvailable = state == NetworkState.Available
        refreshVisibility()
    }

    /**
     * On resume, the bar re-polls the current connectivity instead of relying only on callbacks.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        isNetAvailable = NetUtils.isNetWorkAvailable(context)
        refreshVisibility()
    }
}
