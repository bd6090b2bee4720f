/*
 * Hosts a single Fragment inside one container, with the Fragment's class chosen by the caller.
 * launch() packs the target id, the Fragment class and any extra bundle into an Intent, which it
 * starts from the current top activity. initView reads the class back and builds it through its
 * no-argument constructor. It then hands all Intent extras to the Fragment as arguments and adds
 * it to the back stack, or finishes at once when no Fragment can be made.
 */
package com.zenbenex.zhuamali.conversation.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivityConversationBinding
import kotlin.reflect.KClass

class GroupCommonActivity : BaseViewBindActivity<ActivityConversationBinding>() {
    private var stackName = "group_member"

    companion object {
        fun launch(targetId: String, clazz: KClass<out Fragment>, bundle: Bundle? = null) {
            // When there is no top activity, the call does nothing and no screen opens.
            AppStateObservable.getTopActivity()?.let { topActivity ->
                topActivity.startActivity(
                    Intent(topActivity, GroupCommonActivity::class.java).apply {

                        putExtra("target_id_key", targetId)
                        putExtra("fragmentClazz", clazz.java)
                        // putExtras merges the bundle's keys into the same extras, so a key in it
                        // named target_id_key or fragmentClazz replaces the value set above.
                        bundle?.also { putExtras(bundle) }
                    }
                )
            }
        }
    }

    override fun onCreateBefore() {
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // 1. 从intent获取 Fragment的Class类型
        val fragmentClazz = intent.getSerializableExtra("fragmentClazz") as? Class<*>
        // 2. 创建Fragment实例
        val fragment = fragmentClazz?.getDeclaredConstructor()?.newInstance()

        if (fragment is Fragment) {
            // 3. 创建Bundle并将Intent的extras拷贝过来
            val bundle = Bundle().apply {
                // The copied arguments also carry target_id_key and fragmentClazz, not only the
                // caller's bundle.
                putAll(intent.extras)  // 拷贝所有extras
            }

            // 4. 将Bundle设置给Fragment
            fragment.arguments = bundle
            addToStack(fragment)

        } else {
            finish()
        }

    }

    fun addToStack(fragment: Fragment) {

        supportFragmentManager.beginTransaction().apply {
            add(R.id.fragment_container, fragment)
            addToBackStack(stackName)
            commitAllowingStateLoss()
        }
    }

    override fun needSetNavigationBarColor(): Boolean {
        return true
    }
}
