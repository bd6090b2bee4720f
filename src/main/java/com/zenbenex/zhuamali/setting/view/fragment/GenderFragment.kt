/*
 * Lets the user pick one of four gender options laid out as LinearLayouts, either in create mode
 * with a visible next button or in edit mode through the activity's right text. The chosen
 * option's 1-based position goes to selectIndex and to InfoActivity. tvNext.isSelected doubles as
 * the has-a-choice flag that both the next click and handleButtonClick test, even while tvNext is
 * hidden. initView fills viewList before initListener attaches clicks and initData restores the
 * saved gender.
 */
package com.zenbenex.zhuamali.setting.view.fragment

import android.os.Bundle
import android.widget.LinearLayout
import com.zenbenex.zhuamali.databinding.FragmentGenderLayoutBinding
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.view.InfoActivity

class GenderFragment : BaseInfoFragment<FragmentGenderLayoutBinding>() {

    companion object {
        private const val CREATE_KEY = "CREATE_KEY"
        fun newInstance(isCreate: Boolean): GenderFragment {
            val fragment = GenderFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(CREATE_KEY, isCreate)
            }
            return fragment
        }
    }

    /**
     * 1-based index into viewList rather than the rb number, since viewList starts with rb2.
     */
    private var selectIndex: Int = 0
    private val viewList = arrayListOf<LinearLayout>()
    private var isCreate = false

    private fun clearSelectAll() {
        viewList.forEach {
            it.isSelected = false
        }
    }

    // 判断是否有选中的 LinearLayout
    private fun isSelectItem(): Boolean {
        for (i in viewList) {
            if (i.isSelected) return true
        }
        return false
    }

    private fun setClick(
        viewGroup: LinearLayout,
        index: Int
    ) {
        viewGroup.setOnSafeClickListener {
            setSelectItem(viewGroup, index)
            // Create mode needs no update here, because setSelectItem has already marked tvNext.
            if (!isCreate) {
                (activity as InfoActivity).setRightTextEnabled(isSelectItem())
            }
        }
    }

    private fun setSelectItem(viewGroup: LinearLayout, index: Int) {
        // Set in both modes, since handleButtonClick reads this flag as proof that a choice
        // exists.
        viewBind.tvNext.isSelected = true //设置下个按钮状态
        selectIndex = index + 1
        clearSelectAll()
        viewGroup.isSelected = true
        (activity as InfoActivity).setCurrentFragmentSelect(selectIndex)
    }

    override fun handleButtonClick() {
        if (viewBind.tvNext.isSelected) {
            (activity as InfoActivity).setCurrentFragmentSelect(selectIndex)
            (activity as InfoActivity).save()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val gender = UserInfoManager.getUserInfo()?.appendInfo?.gender ?: 0
        selectIndex = gender
        // A saved gender of 1 selects viewList[0], which is rb2, and a saved gender of 2 selects
        // rb1.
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
        // Needs viewList filled by initView first, or no option gets a listener.
        for (index in viewList.indices) {
            setClick(viewList[index], index)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        isCreate = arguments?.getBoolean(CREATE_KEY) ?: false
        if (isCreate) {
            viewBind.tvNext.makeVisible()
            viewBind.tvNext.setOnSafeClickListener {
                if (viewBind.tvNext.isSelected) {
                    (activity as InfoActivity).setCurrentFragmentSelect(selectIndex)
                    (activity as InfoActivity).replaceFragment(true)
                }
            }
        } else {
            viewBind.tvNext.makeGone()
        }
        // This order maps stored values to options, so rb2 comes first; reordering changes which
        // option a saved value restores.
        viewList.add(viewBind.rb2)
        viewList.add(viewBind.rb1)
        viewList.add(viewBind.rb3)
        viewList.add(viewBind.rb4)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewList.clear()
        // Resets the choice flag so a recreated view starts without one.
        viewBind.tvNext.isSelected = false
    }
}
