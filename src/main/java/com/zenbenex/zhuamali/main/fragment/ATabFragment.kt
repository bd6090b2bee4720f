/*
 * Base for avatar tab fragments: each reads its TabType from arguments, shares the activity's
 * AvatarViewModel, and pushes material, sticker and text-pop changes to it as pairs tagged with
 * that tab type, so one observer can tell which tab sent each change.
 */
package com.zenbenex.zhuamali.main.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.zenbenex.zhuamali.common.BaseBindFragment
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import kotlinx.coroutines.launch

const val TAB_KEY = "tab_key"

abstract class ATabFragment<VB : ViewBinding> : BaseBindFragment<VB>() {

    lateinit var tabType: TabType

    var avatarViewModel: AvatarViewModel? = null

    open fun getCurrentSelectedMaterial(): Pair<TabType, ITabMaterialBean>? {
        return null
    }

    open fun unselectedMaterial() {}

    override fun initParams(savedInstanceState: Bundle?) {
        // A missing or non-TabType argument falls back to BODY; every update method reads this
        // lateinit field, so it must be set before they run.
        tabType = arguments?.getSerializable(TAB_KEY) as? TabType ?: TabType.BODY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Scoped to the activity, so sibling tabs get the same instance; stays null when no
            // activity is attached, and the update methods then send nothing.
            avatarViewModel = ViewModelProvider(it).get(AvatarViewModel::class.java)
        }
    }


    fun updateAvatar(materialBean: ITabMaterialBean?) {
        // A null material is dropped rather than emitted.
        materialBean ?: return
        avatarViewModel?.run {
            lifecycleScope.launch {
                updatePairFlow.emit(Pair(tabType, materialBean))
            }
        }
    }

    fun updateStickerStatus(showBg: Boolean) {
        avatarViewModel?.run {
            lifecycleScope.launch {
                updateStickerStatus.emit(Pair(tabType, showBg))
            }
        }
    }

    fun updateTextPopStatus(show: Boolean) {
        avatarViewModel?.run {
            lifecycleScope.launch {
                updateTextStatus.emit(Pair(tabType, show))
            }
        }

    }
}
