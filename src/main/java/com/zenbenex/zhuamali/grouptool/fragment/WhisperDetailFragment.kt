/*
 * Shows whisper messages one per page in a ViewPager2, with a "current/total" counter. Each page
 * that is selected is marked read. initParams fills the start position, group id and message list
 * from the arguments; initView attaches the adapter; initData submits the list and jumps to the
 * position. initListener subscribes to the message view model's whisper list, so new whispers are
 * appended while the view lives. Tapping a page opens the reply dialog through the host activity.
 */
package com.zenbenex.zhuamali.grouptool.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.zenbenex.zhuamali.common.BaseBindFragment
import com.zenbenex.zhuamali.databinding.FragmentWhisperDetailBinding
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.AppointmentActivity
import com.zenbenex.zhuamali.grouptool.adapter.WhisperDetailAdapter
import com.zenbenex.zhuamali.grouptool.bean.ObservableList
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentMessageViewModel
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentViewModel
import com.zenbenex.zhuamali.im.UiMessage

/**
 * These are the argument keys for the message list and the start index; initParams reads the same
 * string values.
 */
const val WHISPER_MESSAGE_LIST_KEY = "whisper_message_list_key"
const val POSITION_KEY = "position_key"

class WhisperDetailFragment : BaseBindFragment<FragmentWhisperDetailBinding>(){

    /**
     * Built lazily, on first use, with the view model scoped to the activity.
     */
    private val adapter by lazy {
        WhisperDetailAdapter(viewModel)
    }

    private var position = 0
    private val uiMessageList = arrayListOf<UiMessage>()
    private var imGroupId:String?=null

    /**
     * Both view models are scoped to the activity when there is one, so their state is shared with
     * the host and its other fragments.
     */
    val viewModel by viewModels<AppointmentViewModel>(ownerProducer = { activity ?: this })
    private val msgViewModel by viewModels<AppointmentMessageViewModel>(ownerProducer = { activity ?: this })

    @SuppressLint("SetTextI18n")
    private fun initObserve() {
        // Every callback posts its work to pageTotal's message queue, so the adapter change and
        // the "/N" total update run together on the main thread, in order.
        val listener = object:ObservableList.OnListChangedListener<UiMessage>{
            override fun onItemAdded(uiMessage: UiMessage) {
                viewBind.pageTotal.post {
                    adapter.add(uiMessage)
                    viewBind.pageTotal.text = "/${adapter.itemCount}"
                }
            }

            override fun onItemAdded(index: Int, uiMessage: UiMessage) {
                viewBind.pageTotal.post {
                    adapter.add(index,uiMessage)
                    viewBind.pageTotal.text = "/${adapter.itemCount}"
                }
            }

            // The whole collection is appended to the end of the adapter.
            override fun onRangeAdd(list: Collection<UiMessage>, position: Int) {
                viewBind.pageTotal.post {
                    adapter.addAll(list)
                    viewBind.pageTotal.text = "/${adapter.itemCount}"
                }
            }

            override fun onItemRemoved(uiMessage: UiMessage) {
            }
        }
        // The listener is registered on each call of initListener and removed when the view is
        // destroyed.
        msgViewModel.addOnPromiseWhisperMessageListChangedListener(listener)
        // The list lives in the activity's view model, so the listener is removed with this view.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                msgViewModel.removeOnPromiseWhisperMessageListChangedListener(listener)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        adapter.submitList(uiMessageList)
        // The counter is 1-based: position 0 shows "1". setCurrentItem with false jumps without
        // animation.
        viewBind.page.text = "${position+1}"
        viewBind.pageTotal.text = "/${adapter.itemCount}"
        viewBind.whisperPager.setCurrentItem(position,false)
    }

    override fun initListener() {
        initObserve()
        // An empty click listener makes the root consume taps, so they do not reach views
        // underneath.
        viewBind.root.setOnClickListener {  }
        viewBind.back.setOnSafeClickListener {
            parentFragmentManager.popBackStack()
        }

        viewBind.whisperPager.registerOnPageChangeCallback(object:ViewPager2.OnPageChangeCallback(){
            @SuppressLint("SetTextI18n")
            override fun onPageSelected(p: Int) {
                // p is 0-based. When getItem returns null, the message is not marked read.
                viewBind.page.text = "${p+1}"
                val uiMessage = adapter.getItem(p) ?:return
                msgViewModel.haveReadPromiseWhisperMessage(uiMessage)
            }
        })

        // Nothing happens if the host is not an AppointmentActivity or the item is null.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            (activity as? AppointmentActivity)?.gotoReplyDialog(item,imGroupId)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // A missing position falls back through orDefault, and a missing list adds nothing.
        position = arguments?.getInt("position_key")
            .orDefault()
        imGroupId = arguments?.getString("im_group_id_key")
        uiMessageList.addAll(arguments?.getParcelableArrayList<UiMessage>("whisper_message_list_key")?: listOf())
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Keeps three pages on each side laid out and puts 8dp between pages.
        viewBind.whisperPager.offscreenPageLimit = 3
        viewBind.whisperPager.setPageTransformer(MarginPageTransformer(8.dp))
        viewBind.whisperPager.adapter = adapter
    }

}
