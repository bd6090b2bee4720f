/*
 * Lets the user pick one of six age buttons, either as a creation step with its own next button or
 * as an edit screen that uses the activity's right text. A click records the button text and a
 * 1-based selectIndex, selects only that button and reports the index to InfoActivity. An observer
 * on the text enables the next button or the right text whenever the text is non-empty.
 */
package com.zenbenex.zhuamali.setting.view.fragment

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import com.zenbenex.zhuamali.databinding.FragmentAgeLayoutBinding
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.view.InfoActivity

class AgeFragment : BaseInfoFragment<FragmentAgeLayoutBinding>() {

    companion object {
        private const val CREATE_KEY = "CREATE_KEY"
        /**
         * Packs the create-mode flag into arguments so initView can read it back.
         */
        fun newInstance(isCreate: Boolean): AgeFragment {
            val fragment = AgeFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(CREATE_KEY, isCreate)
            }
            return fragment
        }
    }

    /**
     * 1-based position of the chosen button, the same scale as the stored age value; 0 means
     * nothing is chosen.
     */
    private var selectIndex: Int = 0
    /**
     * Text of the chosen button; empty means no choice, and its observer gates the next button or
     * the right text.
     */
    private val isSelectString = MutableLiveData("")

    private val viewList = arrayListOf<AppCompatButton>()
    private var isCreate = false

    private fun clearSelectAll() {
        viewList.forEach {
            it.isSelected = false
        }
    }

    // 判断是否有选中的按钮，有则重新选中该按钮
    private fun isSelectItem(): Boolean {
        // Stops at the first selected button and re-applies it, so isSelectString and the activity
        // pick up a selection restored from the saved age.
        for (index in viewList.indices) {
            if (viewList[index].isSelected) {
                setSelectItem(viewList[index], index)
                return true
            }

        }
        return false
    }

    private fun setClick(
        view: AppCompatButton,
        index: Int
    ) {
        view.setOnSafeClickListener {
            setSelectItem(view, index = index)
        }
    }

    private fun setSelectItem(view: AppCompatButton, index: Int) {
        isSelectString.value = view.text.toString()
        // Clicking rb3 (index 2) gives selectIndex 3, the same value that a saved age of 3
        // restores.
        selectIndex = index + 1
        clearSelectAll()
        view.isSelected = true
        (activity as InfoActivity).setCurrentFragmentSelect(selectIndex)
    }

    override fun handleButtonClick() {
        // Saves only when a button has been chosen, and pushes the index to the activity before
        // calling save.
        if (isNotNullOrEmpty(isSelectString.value)) {
            (activity as InfoActivity).setCurrentFragmentSelect(selectIndex)
            (activity as InfoActivity).save()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val age = UserInfoManager.getUserInfo()?.appendInfo?.age ?: 0
        selectIndex = age
        // Needs viewList filled by initView first; ages outside 1..6, including the default 0,
        // leave every button unselected.
        if (selectIndex > 0 && selectIndex <= viewList.size) {
            viewList[selectIndex - 1].isSelected = true
        }
        val currentFragmentSelect = (activity as InfoActivity).getCurrentFragmentSelect()
        if (currentFragmentSelect >= 0) {
            setSelectItem(viewList[currentFragmentSelect], currentFragmentSelect)
        }
        if (isCreate) {
            viewBind.tvNext.isSelected = isSelectItem()
        } else {
            (activity as InfoActivity).setRightTextEnabled(isSelectItem())
        }
    }

    override fun initListener() {
        super.initListener()
        isSelectString.observe(viewLifecycleOwner) {
            if (isCreate) {
                viewBind.tvNext.isSelected = isNotNullOrEmpty(it) //设置下个按钮状态
            } else {
                (activity as InfoActivity).setRightTextEnabled(isNotNullOrEmpty(it))
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        isCreate = arguments?.getBoolean(CREATE_KEY) ?: false
        if (isCreate) {
            viewBind.tvNext.makeVisible()
            viewBind.tvNext.setOnSafeClickListener {
                if (isNotNullOrEmpty(isSelectString.value)) {
                    (activity as InfoActivity).setCurrentFragmentSelect(selectIndex)
                    (activity as InfoActivity).replaceFragment(true)
                }
            }
        } else {
            viewBind.tvNext.makeGone()
        }
        // Starting empty makes the observer disable the next button or the right text until a
        // choice is made.
        isSelectString.value = ""
        viewList.add(viewBind.rb1)
        viewList.add(viewBind.rb2)
        viewList.add(viewBind.rb3)
        viewList.add(viewBind.rb4)
        viewList.add(viewBind.rb5)
        viewList.add(viewBind.rb6)

        for (index in viewList.indices) {
            setClick(viewList[index], index)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so without clearing, a recreated view would append six
        // more buttons after the stale ones.
        viewList.clear()
    }
}
