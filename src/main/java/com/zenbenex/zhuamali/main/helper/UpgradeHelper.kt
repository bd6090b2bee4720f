/*
 * Builds the app-upgrade dialogs and sends the user to the new version. The two dialog builders
 * share the same close-button rule: when an upgrade is not forced, closing stores the offered
 * version under one persistence key, and hasCloseUpgrade reads that key back. handleToUpgrade runs
 * from each dialog's positive button and tries three routes in turn: the app market, then a
 * browser, then a share sheet.
 */
package com.zenbenex.zhuamali.main.helper

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import coil.load
import coil.target.Target
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.main.bean.UpgradeAppBean
import com.zenbenex.zhuamali.utils.LocaleUtils
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.MarketUtils
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.SuperPAGImageView

/**
 * 升级工具
 *
 */
class UpgradeHelper {

    // 跳转升级：优先应用商店，其次浏览器，最后分享链接
    private fun handleToUpgrade(bean: UpgradeAppBean, activity: FragmentActivity) {
        LogUtils.debug("upgrade", "--->:$bean   null() called")
        // The market route is tried only when brandComplete is exactly true, because a null value
        // fails the comparison; if goToMarket reports failure, control falls through to the URL
        // routes.
        if (bean.brandComplete == true) {
            val success = MarketUtils.instance.goToMarket(
                DramalyApp.context.packageName
            )
            if (success) {
                return
            }
        }

        // 方式二：打开升级链接
        val launchBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(bean.upgradeUrl))
        // Checking resolveActivity before starting the intent keeps startActivity from being
        // called when no installed app can open the upgrade URL.
        if (launchBrowser.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(launchBrowser)
        } else {
            // 方式三：分享升级链接
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, bean.upgradeUrl)
                type = "text/plain"
            }
            // Sharing is the last route, so the user can still pass the link on; the chooser is
            // given an empty title.
            activity.startActivity(Intent.createChooser(shareIntent, ""))
        }
    }


    /**
     * Each save overwrites the previous value, so only the most recently closed version is
     * remembered.
     */
    private fun saveUpgradeVersion(version: String) {
        MMKVPersistenceImpl.put("isNotForcedUpgradeClose", version)
    }

    /**
     * The check is an exact string match against that single stored value: if "1.2.0" was saved,
     * "1.2.0" gives true and "1.3.0" gives false. A bean with no latestVersion is stored as "-1".
     */
    fun hasCloseUpgrade(version: String): Boolean {
        val closeVersion = MMKVPersistenceImpl.getString("isNotForcedUpgradeClose", "")
        return closeVersion == version
    }

    /**
     * 显示通用升级弹窗
     */
    fun showCommonUpgradeDialog(
        activity: FragmentActivity,
        bean: UpgradeAppBean,
        onDismiss: (Any?) -> Unit
    ): CommonDialog {
        return CommonDialog.Builder(activity)
            .setLayoutRes(R.layout.dialog_title_icon_system)
            .onBindView { dialog, content ->
                // 设置关闭按钮点击事件
                content.findViewById<ImageView>(R.id.iv_close).apply {
                    // On a forced upgrade the close button is hidden, and back presses and outside
                    // touches are also disabled below. That leaves the positive button as the
                    // dialog's only control.
                    visibility = if (bean.isForcedUpgrade.orFalse()) View.GONE else View.VISIBLE
                    setOnSafeClickListener {
                        // The version is saved before dismissing. onDismiss receives null and runs
                        // only from this close path, not from the update button.
                        saveUpgradeVersion(bean.latestVersion ?: "-1")
                        dialog.dismiss()
                        onDismiss.invoke(null)
                    }
                }
            }
            .setCanceledBack(false)
            .setContent(bean.detail ?: "")
            .setCanceledOnTouchOutside(false)
            .setPositiveButton(activity.getString(R.string.go_to_update)) {
                handleToUpgrade(bean, activity)
            }
            .setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
            .setBackgroundColor(activity.getColor(R.color.transparent))
            .setTag("upgrade")
            .build()
    }

    /**
     * 显示花里胡哨的升级弹窗
     */
    fun showDazzlingUpgradeDialog(
        activity: FragmentActivity,
        bean: UpgradeAppBean,
        onDismiss: (Any?) -> Unit
    ): CommonDialog {
        // The message is the title followed by a blank line and then the detail. For example,
        // title "v2" with detail "fixes" gives "v2\n\nfixes". A null or empty title gives just the
        // detail.
        return CommonDialog.Builder(activity)
            .setLayoutRes(R.layout.dialog_new_version)
            .onBindView { dialog, content ->
                // 设置关闭按钮点击事件
                content.findViewById<ImageView>(R.id.iv_close).apply {
                    visibility = if (bean.isForcedUpgrade.orFalse()) View.GONE else View.VISIBLE
                    setOnSafeClickListener {
                        saveUpgradeVersion(bean.latestVersion ?: "-1")
                        dialog.dismiss()
                        onDismiss.invoke(null)
                    }
                }
                val ivTitle = content.findViewById<ImageView>(R.id.iv_title)

                // On success the target shows the remote topImage. On error it shows a bundled
                // drawable instead, so ivTitle is made visible either way.
                val target = object : Target {
                    override fun onSuccess(result: Drawable) {
                        ivTitle.setImageDrawable(result)
                        ivTitle.makeVisible()
                    }

                    override fun onError(error: Drawable?) {
                        ivTitle.setImageResource(R.drawable.bg_upgrade_title_im)
                        ivTitle.makeVisible()
                    }
                }
                // The PAG background animation is made visible and starts playing as soon as the
                // view is bound.
                content.findViewById<SuperPAGImageView>(R.id.iv_pag).apply {
                    this.makeVisible()
                    setPAGName("setting_version_bg.pag")
                    repeatCount = -1
                    play()
                }
                // 通过 LocaleUtils 判断当前语言
                val currentLocale = LocaleUtils.getCurrentLocale(activity.resources)
                // 标题图片
                content.findViewById<ImageView>(R.id.common_dialog_title_icon).apply {
                    // The title drawable is picked by locale: simplified Chinese, traditional
                    // Chinese, or the default image for everything else. Each branch falls back to
                    // the default image if loading fails.
                    when {
                        // 检测简体中文
                        LocaleUtils.isSimplifiedChinese(currentLocale) -> {
                            load(R.drawable.bg_new_version_title_cn) {
                                error(R.drawable.bg_new_version_title)
                            }
                        }
                        // 检测繁体中文
                        LocaleUtils.isTraditionalChinese(currentLocale) -> {
                            load(R.drawable.bg_new_version_title_tw) {
                                error(R.drawable.bg_new_version_title)
                            }
                        }
                        // 默认标题图
                        else -> {
                            load(R.drawable.bg_new_version_title) {
                                error(R.drawable.bg_new_version_title)
                            }
                        }
                    }
                }

                // The remote image goes through the custom target rather than straight into the
                // view, so a failed download is replaced with the bundled title image.
                ivTitle.load(bean.topImage) {
                    target(target)
                }
            }
            .setWidthRatio(1f)
            .setCanceledBack(false)
            .setContent(StringBuilder(if ((bean.title?.length ?: 0) > 0) bean.title + "\n\n" else bean.title ?: "")
                .append(bean.detail ?: "")
                .toString())
            .setCanceledOnTouchOutside(false)
            .setPositiveButton(activity.getString(R.string.go_to_update)) {
                // This runs the same three-route handler as the common dialog and stores no closed
                // version.
                handleToUpgrade(bean, activity)
            }
            .setBackgroundColor(activity.getColor(R.color.transparent))
            .setTag("upgrade")
            .build()
    }

}
