/*
 * Drives the settings screen list as a multi-type RecyclerView adapter, where each SettingBean row
 * picks its layout through its type value. The init block registers one listener per view type
 * that pairs layout inflation (onCreate) with binding (onBind). It then maps each position's bean
 * type to one of those registered types. An adapter-wide flag, set through showSystemNotice,
 * controls the tip marker on the system notification row, and changing it rebinds every row. The
 * header row reads login data from UserInfoManager when it is bound, and copies the id to the
 * clipboard when tapped.
 */
package com.zenbenex.zhuamali.setting.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemSettingDebugAppVersionBinding
import com.zenbenex.zhuamali.databinding.ItemSettingFirendLayoutBinding
import com.zenbenex.zhuamali.databinding.ItemSettingFooterBinding
import com.zenbenex.zhuamali.databinding.ItemSettingHeaderBinding
import com.zenbenex.zhuamali.databinding.ItemSettingLayoutBinding
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.bean.SettingBean
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.PackageInfoUtils
import com.zenbenex.zhuamali.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SettingAdapter(data: List<SettingBean>) : BaseMultiItemAdapter<SettingBean>(data) {

    // 控制系统通知提示标记的显示与隐藏
    private var showSystemNotice = false

    /**
     * Uses a full notifyDataSetChanged because the flag belongs to no single position. Every plain
     * row is rebound, and only the one whose title matches the system notification string reacts
     * to the new value.
     */
    fun showSystemNotice(show: Boolean) {
        showSystemNotice = show
        notifyDataSetChanged()
    }

    /**
     * These are the values compared against SettingBean.type when the view type for a position is
     * chosen.
     */
    companion object {
        const val ITEM_TYPE = 0
        const val ITEM_HEADER_TYPE = 1
        const val ITEM_FOOTER_TYPE = 2
        const val ITEM_TYPE_FRIEND = 3
        const val ITEM_DEBUG_TYPE = 4
    }

    /**
     * The registrations are chained, and the last call maps each position to its bean's type. A
     * null type falls back to 0, which is ITEM_TYPE, so an untyped bean renders as a plain row.
     */
    init {
        // Plain settings row with an icon, a title, right-hand text, an optional divider and a tip
        // marker.
        addItemType(ITEM_TYPE, object : OnMultiItemAdapterListener<SettingBean, ItemVH> {
            override fun onBind(holder: ItemVH, position: Int, item: SettingBean?) {
                val icon: ImageView = holder.viewBinding.ivIcon
                val title: TextView = holder.viewBinding.tvTitle

                // Visibility is set in both branches because holders are recycled. A null item or
                // a false flag hides the divider.
                holder.viewBinding.line.visibility =
                    if (item?.isShowLine == true) View.VISIBLE else View.GONE

                // A null item or a null iconId falls back to the launcher background drawable.
                val id = item?.iconId ?: R.drawable.ic_launcher_background
                icon.setImageResource(id)
                holder.viewBinding.tvTitle.text = item?.title
                holder.viewBinding.rightText.text = item?.rightText

                // Dims both icon and title to 60% opacity. The else branch restores full opacity,
                // so a recycled holder does not keep the dimmed look.
                if (item?.isTitleOtherColor == true) {
                    icon.alpha = 0.6f
                    title.alpha = 0.6f
                } else {
                    icon.alpha = 1f
                    title.alpha = 1f
                }

                // 系统通知特殊处理
                val isSystemNotice =
                    item?.title == getString(R.string.setting_system_notification)

                // The tip shows only when both conditions hold. For example, with the flag true, a
                // row whose title is not the system notification string still gets GONE.
                val shouldShowTip = isSystemNotice && showSystemNotice

                holder.viewBinding.messageTip.visibility =
                    if (shouldShowTip) View.VISIBLE else View.GONE

                // On the system notification row, the icon's selected state mirrors the tip. All
                // other rows are forced unselected so a reused holder drops a stale selection.
                if (item?.title == getString(R.string.setting_system_notification))
                    holder.viewBinding.ivIcon.isSelected = shouldShowTip
                else holder.viewBinding.ivIcon.isSelected = false
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemVH {
                val binding = ItemSettingLayoutBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                return ItemVH(binding)
            }
        }).addItemType(ITEM_HEADER_TYPE, object : OnMultiItemAdapterListener<SettingBean, HeaderVH> {
            // Header row showing the VIP badge, the expiry line, the avatar, the name and the id.
            override fun onBind(holder: HeaderVH, position: Int, item: SettingBean?) {
                if (item?.isVip == true) {
                    holder.viewBinding.ivVip.setImageResource(R.drawable.icon_setting_vip)
                    // A missing date becomes -1, and the check below is strictly greater than
                    // zero, so both a missing date and 0 hide the expiry line.
                    val expirationDateMillis = item.vipExpireDate?.toLong() ?: -1L
                    if (expirationDateMillis > 0L) {
                        holder.viewBinding.tvExpiredTime.visibility = View.VISIBLE
                        // Treats the value as epoch milliseconds and formats it in the default
                        // locale and device time zone. For example, 86400000 gives 1970/01/02 when
                        // the zone is UTC.
                        val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                        val formattedDate = sdf.format(Date(expirationDateMillis))
                        holder.viewBinding.tvExpiredTime.text =
                            context.getString(R.string.will_expired_by, formattedDate)
                    } else {
                        holder.viewBinding.tvExpiredTime.visibility = View.GONE
                    }
                } else {
                    holder.viewBinding.ivVip.setImageResource(R.drawable.icon_setting_non_vip)
                    holder.viewBinding.tvExpiredTime.visibility = View.GONE
                }

                val avatar: String? = item?.avatar
                // The same drawable serves as placeholder while loading and as the image after a
                // failed load.
                holder.viewBinding.avatar.load(avatar) {
                    error(R.drawable.ic_avatar_error)
                    placeholder(R.drawable.ic_avatar_error)
                }
                holder.viewBinding.name.text = item?.userName

                // The id comes from UserInfoManager, not from the bound item, so it reflects the
                // login data at bind time.
                holder.viewBinding.dramaId.text = UserInfoManager.userLoginInfo?.userInfo?.dramaId

                // The id is read again when clicked, so the value copied is the current one. If it
                // is null, nothing is copied and no toast appears.
                holder.viewBinding.dramaIdLayout.setOnSafeClickListener {
                    val dramaId = UserInfoManager.userLoginInfo?.userInfo?.dramaId
                    if (dramaId != null) {
                        addToClipboard(context, dramaId)
                        ToastUtils.show(com.zenbenex.zhuamali.extend.getString(R.string.id_copied_successfully))

                    }
                }

            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): HeaderVH {
                val binding = ItemSettingHeaderBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                return HeaderVH(binding)
            }
        }).addItemType(ITEM_FOOTER_TYPE, object : OnMultiItemAdapterListener<SettingBean, FooterVH> {
            override fun onBind(holder: FooterVH, position: Int, item: SettingBean?) {
                holder.viewBinding.version.text = context.getString(R.string.copyright_statement, item?.appVersion)
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): FooterVH {
                val binding = ItemSettingFooterBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                return FooterVH(binding)
            }

        }).addItemType(ITEM_DEBUG_TYPE, object : OnMultiItemAdapterListener<SettingBean, DebugVH> {
            // The debug row ignores the item. It builds text such as "<env> release apiVersion
            // :<api> versionCode : <code> versionName: <name>", with the word "release" fixed
            // whatever getEnv returns.
            override fun onBind(
                holder: DebugVH,
                position: Int,
                item: SettingBean?
            ) {
               val name = PackageInfoUtils.getVersionName(context)
                val code = PackageInfoUtils.getVersionCode(context)
                holder.viewBinding.tvVersion.text =
                    PackageInfoUtils.getEnv() +
                    " release apiVersion :" + GlobalConfig.apiVersion +
                    " versionCode : " + code + " versionName: " + name
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): DebugVH {
                val binding = ItemSettingDebugAppVersionBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                return DebugVH(binding)
            }
        }).onItemViewType { position, list ->
            list[position].type?:0
        }
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip, replacing whatever primary clip
     * was there.
     */
    private fun addToClipboard(context: Context, text: String){
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Each holder keeps its binding so onBind can reach the row's views directly.
     */
    class ItemVH(val viewBinding: ItemSettingLayoutBinding) : RecyclerView.ViewHolder(viewBinding.root)
    class HeaderVH(val viewBinding: ItemSettingHeaderBinding) : RecyclerView.ViewHolder(viewBinding.root)
    class FooterVH(val viewBinding: ItemSettingFooterBinding) : RecyclerView.ViewHolder(viewBinding.root)
    class FirendVH(val viewBinding: ItemSettingFirendLayoutBinding) : RecyclerView.ViewHolder(viewBinding.root)
    class DebugVH(val viewBinding: ItemSettingDebugAppVersionBinding): RecyclerView.ViewHolder(viewBinding.root)
}
