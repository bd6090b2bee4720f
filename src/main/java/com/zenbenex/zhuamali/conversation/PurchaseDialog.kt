/*
 * Shows a purchase dialog for a SaveAvatarError bean: a horizontal list of its SKUs plus a monthly
 * VIP offer that starts payment when tapped. showDialog stores the avatar path, bean and success
 * callback, then builds a CommonDialog whose onBindView fills the layout from that stored state.
 * The adapter reads the bean at bind time, so the bean has to be set before the dialog is shown. A
 * lifecycle observer on the fragment clears the fragment and callback on destroy, and any later
 * showDialog call returns without showing anything.
 */
package com.zenbenex.zhuamali.conversation

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.DialogVipLayoutBinding
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.main.bean.SaveAvatarError
import com.zenbenex.zhuamali.pay.IPayCallback
import com.zenbenex.zhuamali.pay.payManager
import com.zenbenex.zhuamali.store.view.StoreActivity
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.CommonDialog
import java.io.File

/**
 * The fragment is a nullable var so the destroy observer can drop it and the dialog holds no
 * reference afterwards.
 */
class PurchaseDialog(private var fragment: Fragment?) {
    private var bean: SaveAvatarError? = null
    internal var onSuccess: (() -> Unit)? = null
    private var avatarPath: String = ""
    init {
        // The observer is registered only when the fragment is non-null at construction; otherwise
        // nothing ever clears the stored fields.
        fragment?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                fragment = null
                onSuccess = null
            }
        })
    }
    private fun createAdapter(binding: DialogVipLayoutBinding) {
        // Item count and contents come from bean.skus at bind time; a null bean or null skus gives
        // orDefault's fallback count.
        binding.rvRoot.adapter = object : RecyclerView.Adapter<QuickViewHolder>() {
            override fun onBindViewHolder(holder: QuickViewHolder, position: Int) {
                holder.itemView.findViewById<ImageView>(R.id.iv_material)
                    .load(bean?.skus?.get(position)?.resourceInfo?.icon)
                holder.itemView.findViewById<TextView>(R.id.tv_price).text =
                    bean?.skus?.get(position)?.price
            }
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(parent.inflate(R.layout.dialog_vip_item))
            }
            override fun getItemCount(): Int {
                return bean?.skus?.size.orDefault()
            }
        }
    }
    private fun gotoPay(dialog: CommonDialog) {
        // Sends monthVip, which may be null. A failure shows the returned message, or the generic
        // failure string when the message is null.
        payManager.payAndSubscribe(
            bean?.monthVip,
            object : IPayCallback {
                override fun onCancel() {
                    ToastUtils.show(getStrRes(R.string.pay_cancel))
                }
                override fun onFailed(msg: String?) {
                    ToastUtils.show(msg ?: getStrRes(R.string.pay_failed))
                }
                override fun onResultCheck() {

                }
                override fun onSuccess() {
                    // The dialog is dismissed first, then the callback runs; after the fragment is
                    // destroyed the callback is null and is skipped.
                    dialog.dismiss()
                    onSuccess?.invoke()
                }
            }
        )
    }
    internal fun onBindView(dialog: CommonDialog, view: View) {
        val binding = DialogVipLayoutBinding.bind(view)
        // Loads the avatar from the local file path passed to showDialog.
        binding.ivAvatar.load(File(avatarPath))
        // The layout manager is set here, before createAdapter attaches the adapter at the end of
        // this method.
        binding.rvRoot.layoutManager =
            LinearLayoutManager(binding.ivAvatar.context, LinearLayoutManager.HORIZONTAL, false)
        val size = bean?.skus?.size.orDefault()
        // The background view is given the SKU count and one repeat before it starts playing.
        binding.vBg.apply {
            setCount(size)
            setRepeatCount(1)
            play()
        }
        // Both store entries open StoreActivity and then close this dialog.
        binding.tvH.setOnSafeClickListener {
            StoreActivity.start(binding.tvH.context)
            dialog.dismiss()
        }
        binding.ivClose.setOnSafeClickListener {
            dialog.dismiss()
        }
        binding.ivMall.setOnSafeClickListener {
            StoreActivity.start(binding.ivMall.context)
            dialog.dismiss()
        }
        // Tapping the root view starts the monthly VIP payment.
        binding.vRoot.setOnSafeClickListener {
            gotoPay(dialog)
        }
        binding.tvPriceTop.text = bean?.monthVip?.price
        binding.tvPriceB.text = bean?.monthVip?.description
        // The bubble appears only when its text is non-null and non-empty; otherwise it is removed
        // from the layout.
        if (!bean?.monthVip?.bubble.isNullOrEmpty()) {
            binding.tvBubble.text = bean?.monthVip?.bubble
            binding.tvBubble.makeVisible()
        } else {
            binding.tvBubble.makeGone()
        }
        createAdapter(binding)
    }
    fun showDialog(avatar: String, bean: SaveAvatarError, onSuccess: () -> Unit) {
        // Once the fragment is destroyed it is null, so isAdded is null, orFalse gives false, and
        // the method returns without changing any state.
        if (fragment?.isAdded.orFalse().not()) return
        val activity = fragment?.activity ?: return
        // State is stored before the dialog is built so that onBindView and the adapter read this
        // call's values.
        avatarPath = avatar
        this.bean = bean
        this.onSuccess = onSuccess
        CommonDialog.Builder(activity)
            .setLayoutRes(R.layout.dialog_vip_layout)
            .onBindView(::onBindView)
            .setCanceledOnTouchOutside(true)
            .setWidthRatio(1F)
            .setBackgroundColor(getColorRes(R.color.transparent))
            .build()
            .show()
    }
}
