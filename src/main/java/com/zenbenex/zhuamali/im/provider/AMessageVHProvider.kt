/*
 * Base renderer for one chat message row, built in two stages. Creation inflates the row's
 * ViewBinding by reflection. Each bind then fills the shared parts (date and time, sender name and
 * avatar, send-failure icon) and passes the typed content to the subclass's onBindContent.
 * Subclasses choose the view ids for those shared parts through getTimeId, getUserInfo and
 * getErrorViewId, and an empty list or a zero id turns that part off. When the holder reports an
 * item animation, binding takes a shorter path: it sets only the time and content, then hands the
 * row to handleBindAnimation.
 */
package com.zenbenex.zhuamali.im.provider

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import coil.Coil
import coil.request.ImageRequest

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.VBMethodCache
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.isMyMsg
import com.zenbenex.zhuamali.im.isOwner
import com.zenbenex.zhuamali.im.showMessageTime
import com.zenbenex.zhuamali.utils.LogUtils

import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlinx.coroutines.launch

abstract class AMessageVHProvider<VB : ViewBinding, M : MessageContent> : IMessageVHProvider<VB> {

    var type: Int = 0

    var context: Context = DramalyApp.context

    // Inflates the ViewBinding type argument via its static inflate method, caching the reflected method
    override fun createVB(viewType: Int, parent: ViewGroup): VB {
        val viewBindClass = findViewBindClass(this::class.java)
        // Throws when no ViewBinding type argument is found anywhere up this provider's class
        // hierarchy.
        if (viewBindClass == null || viewBindClass !is Class<*>) {
            throw RuntimeException("Error ViewBinding Type")
        }
        // VBMethodCache is keyed by binding class, so inflate(LayoutInflater, ViewGroup, boolean)
        // is looked up once per class and reused for later rows; Boolean::class.java is the
        // primitive boolean that the generated signature declares.
        val invokeMethod = VBMethodCache[viewBindClass] as? Method
        val inflater = LayoutInflater.from(parent.context)
        return if (invokeMethod == null) {
            val method = viewBindClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).also { VBMethodCache[viewBindClass] = it }
            (method.invoke(null, inflater, parent, false) as VB)
        } else {
            // The static method is invoked with a null receiver and attachToParent false, so the
            // parent only supplies layout params.
            invokeMethod.invoke(null, inflater, parent, false) as VB
        }
    }

    override fun createBaseAdapterListener(): BaseMessageAdapterListener<VB> {
        return BaseMessageAdapterListener(this)
    }

    override fun onBind(holder: MessageVH<VB>, binding: VB, position: Int, item: UiMessage?) {
        // Without an item animation all shared parts are refreshed first, and content is bound
        // only when the item is non-null.
        if (!holder.hasItemAnimation()) {
            holder.itemView.apply {
                showTime(this, item, holder.isLeftAndRightStyle())
                showBaseInfo(holder, item, holder.isLeftAndRightStyle())
                showError(holder, item, holder.isLeftAndRightStyle())
            }
            if (item != null)
                onBindContent(holder, position, item, convertMessage(item))
        } else
            onBindWithAnimation(holder, position, item)

    }

    /**
     * Because M is erased to its bound, as? only checks that the content is a MessageContent; a
     * null item or null content yields null.
     */
    open fun convertMessage(item: UiMessage?): M? {
        return try {
            item?.content as? M
        } catch (e: Throwable) {
            LogUtils.error("dev  convertMessage ${e.message}")
            null
        }
    }

    @SuppressLint("SetTextI18n")
    open fun showBaseInfo(
        holder: MessageVH<VB>,
        item: UiMessage?,
        leftAndRightStyle: Boolean,
    ) {
        item ?: return
        // The list is expected as [name id, avatar id]; the single tv_name of the non left/right
        // layout, or an empty list, skips name and avatar entirely.
        val userInfo = getUserInfo(item.isMyMsg(), leftAndRightStyle)

        if (userInfo.isNotEmpty() && userInfo.size >= 2) {
            try {
                // The sender is resolved inside the holder's scope, so with a null scope nothing
                // in this block runs.
                holder.scope?.launch {
                    // A non-numeric sender id becomes null and is passed to getUsr unchanged.
                    val uid = item.senderUserId.toLongOrNull()
                    val usr = holder.getUsr(uid)
                    val tvName = holder.itemView.findViewById<TextView>(userInfo[0])
                    val profile = holder.itemView.findViewById<ImageView>(userInfo[1])
                    setOwnerNameColor(tvName, item, holder)
                    // Data from getUsr wins; otherwise the name and portrait carried on the
                    // message are used, and a null portrait falls back to the default avatar.
                    if (usr != null) {
                        tvName.text = usr.nickname?.toString() ?: ""
                        loadSoftwareProfile(profile, usr.avatar)
                    } else {
                        tvName.text = item.userInfo?.name?.toString() ?: ""
                        loadSoftwareProfile(profile, item.userInfo?.portraitUri)
                    }
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    open fun showError(holder: MessageVH<VB>, item: UiMessage?, leftAndRightStyle: Boolean) {
        item ?: return

        val errorViewId = getErrorViewId(item.isMyMsg(), leftAndRightStyle)
        // Zero or a negative id means the layout has no failure icon, as in notification rows.
        if (errorViewId <= 0) return

        try {
            // Only FAILED shows the icon; every other status hides it, which also clears the icon
            // on a recycled row.
            if (item.message.sentStatus == Message.SentStatus.FAILED) {
                holder.binding.root.findViewById<View>(errorViewId).makeVisible()
            } else {
                holder.binding.root.findViewById<View>(errorViewId).makeGone()
            }
        } catch (ignore: Throwable) {
        }
    }

    open fun showTime(view: View, item: UiMessage?, leftAndRightStyle: Boolean) {
        item ?: return

        val timeId = getTimeId(item.isMyMsg(), leftAndRightStyle)
        // Expects [date id, time id]; a list with fewer than two ids leaves the time views
        // untouched.
        if (timeId.isNotEmpty() && timeId.size >= 2) {
            try {
                val tvDate = view.findViewById<TextView>(timeId[0])
                val tvTime = view.findViewById<TextView>(timeId[1])
                showMessageTime(tvDate, tvTime, item.sentTime)
            } catch (ignore: Throwable) {
            }
        }
    }

    open fun getErrorViewId(myMsg: Boolean, leftAndRightStyle: Boolean): Int {
        return R.id.iv_error
    }

    open fun getUserInfo(myMsg: Boolean, leftAndRightStyle: Boolean): List<Int> {
        return if (!leftAndRightStyle)
            listOf(R.id.tv_name)
        else {
            if (myMsg)
                listOf(R.id.tv_name_right, R.id.iv_profile_right)
            else listOf(R.id.tv_name_left, R.id.iv_profile_left)
        }
    }

    /**
     * A null path sets the default avatar directly with no request; otherwise Coil loads into the
     * view with hardware bitmaps off and that avatar as placeholder and error image.
     */
    fun loadSoftwareProfile(view: ImageView?, path: Any?) {
        if (path == null) {
            view?.setImageResource(R.drawable.icon_user_profile_default)
            return
        }
        view?.let {
            val imageLoader = Coil.imageLoader(it.context)
            val request = ImageRequest.Builder(it.context)
                .data(path)
                .target(it)
                .allowHardware(false)
                .placeholder(R.drawable.icon_user_profile_default).error(R.drawable.icon_user_profile_default)
                .build()
            imageLoader.enqueue(request)
        }
    }

    open fun getTimeId(myMsg: Boolean, leftAndRightStyle: Boolean): List<Int> {
        return if (!leftAndRightStyle)
            listOf(R.id.tv_date, R.id.tv_time)
        else {
            if (myMsg)
                listOf(R.id.tv_date_right, R.id.tv_time_right)
            else listOf(R.id.tv_date_left, R.id.tv_time_left)
        }
    }

    /**
     * True only for the current user's own message shown in a left/right layout.
     */
    fun needShowRightStyle(item: UiMessage, holder: MessageVH<VB>): Boolean {
        return item.isMyMsg() && holder.isLeftAndRightStyle()
    }

    override fun toString(): String {
        return " objectName: ${messageObjectName()}  type: $type "
    }

    // Walks up the class hierarchy until a ViewBinding type argument is found
    private fun findViewBindClass(clazz: Class<*>?): Type? {
        clazz ?: return null
        val superclass = clazz.genericSuperclass as? ParameterizedType
        val pClass = superclass?.actualTypeArguments?.find {
            ViewBinding::class.java.isAssignableFrom(it as Class<*>)
        }
        return pClass ?: findViewBindClass(clazz.superclass)
    }

    private fun onBindWithAnimation(holder: MessageVH<VB>, position: Int, item: UiMessage?) {
        // An item not marked as changed starts at alpha 0, and handleBindAnimation then receives
        // true; a changed item keeps its current alpha and the call receives false.
        item?.apply { if (!hasChanged) holder.binding.root.alpha = 0f }
        holder.itemView.apply { showTime(this, item, holder.isLeftAndRightStyle()) }
        val convertMessage = item?.let { convertMessage(item) }
        item?.let { onBindContent(holder, position, item, convertMessage) }
        holder.handleBindAnimation(!item?.hasChanged.orFalse())
        // Resetting the flag makes a change count for this one bind only.
        if (item != null && item.hasChanged) item.hasChanged = false
    }

    fun setOwnerNameColor(tv: TextView, uiMessage: UiMessage, holder: MessageVH<VB>) {
        val color = if (uiMessage.isOwner) R.color.color_ff7e21 else R.color.color_FFFFFF_60
        tv.setTextColor(getColorRes(color))
    }

    /**
     * Receives the non-null row item with its content cast to M, which may still be null when the
     * cast or the content fails.
     */
    abstract fun onBindContent(
        holder: MessageVH<VB>,
        position: Int,
        item: UiMessage,
        convertMessage: M?,
    )
}
