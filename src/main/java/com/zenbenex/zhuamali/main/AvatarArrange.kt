/*
 * Builds one avatar view per guest inside a FrameLayout and places the views at fixed dp offsets
 * chosen by the guest count. arrangeAvatar picks a layout routine, each routine creates the views
 * and sets their margins, and updateAvatar fills each view with material looked up through the
 * wrapper. When needsLoadedCount is set, the routines count image-load callbacks and fire the
 * stored listener once the count equals the number of views created. showGif and needsLoadedCount
 * are read while the views are being built, so they must be set before arrangeAvatar is called.
 */
package com.zenbenex.zhuamali.main

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.main.bean.Guest
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.widget.AAvatarView
import com.zenbenex.zhuamali.widget.RAvatarView

/**
 * Description:摆放形象
 */
class AvatarArrange(private val avatarMaterialWrapper: AvatarMaterialWrapper?) {
    /**
     * The listener closures read this field when they fire, not when they are created. A listener
     * set after arrangeAvatar is still called, provided it is set before the images finish
     * loading.
     */
    private var onImageLoaded: (() -> Unit)? = null
    /**
     * This flag is only checked while the views are built, and it is also passed to every update
     * call in updateAvatar.
     */
    var needsLoadedCount = false //是否需要加载成功的回调
    var showGif = false //是否显示Gif

    /**
     * With a single guest no gravity is set, so the view keeps the FrameLayout default position
     * and only gets a 15dp end margin. The callback is forwarded each time this one view reports a
     * load.
     */
    private fun arrange1Avatar(container: FrameLayout, guests: List<Guest>) {
        val guest = guests.first()
        val avatar =
            RAvatarView(container.context)
        avatar.showGif = showGif
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (needsLoadedCount) {
            avatar.setOnImageLoadedListener {
                onImageLoaded?.invoke()
            }
        }
        params.marginEnd = getDp(15)
        avatar.id = R.id.avatar_mine
        container.addView(avatar, params)
        updateAvatar(guest, avatar)
    }

    /**
     * Both views are anchored bottom-end. The first sits 45dp in from the end, and the second uses
     * a negative 25dp margin, so it pushes past the container's edge.
     */
    private fun arrange2Avatar(container: FrameLayout, guests: List<Guest>) {
        // This counter is shared by every listener created in this call, so the callback fires
        // when the combined count equals guests.size.
        var loadedCount = 0
        guests.forEachIndexed { index, guest ->
            val avatar =
                RAvatarView(container.context)
            avatar.showGif = showGif
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.END or Gravity.BOTTOM
            if (index == 0) {
                params.marginEnd = getDp(45)
                avatar.id = R.id.avatar_mine
            } else {
                params.marginEnd = -getDp(25)
            }
            if (needsLoadedCount) {
                avatar.setOnImageLoadedListener {
                    loadedCount++
                    if (loadedCount == guests.size) {
                        onImageLoaded?.invoke()
                    }
                }
            }
            // Each view is inserted at child index 0, so later guests are drawn behind earlier
            // ones and the first guest ends up on top.
            container.addView(avatar, 0, params)
            updateAvatar(guest, avatar)
        }
    }

    /**
     * The end margins are 85, 15 and -55 dp, which lays three views in a row whose last one
     * overhangs the right edge by 55dp.
     */
    private fun arrange3Avatar(container: FrameLayout, guests: List<Guest>) {
        var loadedCount = 0
        guests.forEachIndexed { index, guest ->
            val avatar =
                RAvatarView(container.context)
            avatar.showGif = showGif
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.END or Gravity.BOTTOM
            when (index) {
                0 -> {
                    params.marginEnd = getDp(85)
                    avatar.id = R.id.avatar_mine
                }
                1 -> {
                    params.marginEnd = getDp(15)
                }
                2 -> {
                    params.marginEnd = getDp(-55)
                }
            }
            if (needsLoadedCount) {
                avatar.setOnImageLoadedListener {
                    loadedCount++
                    if (loadedCount == guests.size) {
                        onImageLoaded?.invoke()
                    }
                }
            }
            container.addView(avatar, 0, params)
            updateAvatar(guest, avatar)
        }
    }

    /**
     * The first three positions match the three-guest layout. The fourth is raised 30dp at a 45dp
     * end margin. Because it is added at index 0, it is drawn behind the front row.
     */
    private fun arrange4Avatar(container: FrameLayout, guests: List<Guest>) {
        var loadedCount = 0
        guests.forEachIndexed { index, guest ->
            val avatar =
                RAvatarView(container.context)
            avatar.showGif = showGif
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.END or Gravity.BOTTOM
            when (index) {
                0 -> {
                    params.marginEnd = getDp(85)
                    avatar.id = R.id.avatar_mine
                }
                1 -> {
                    params.marginEnd = getDp(15)
                }
                2 -> {
                    params.marginEnd = getDp(-55)
                }
                3 -> {
                    params.marginEnd = getDp(45)
                    params.bottomMargin = getDp(30)
                }
            }
            if (needsLoadedCount) {
                avatar.setOnImageLoadedListener {
                    loadedCount++
                    if (loadedCount == guests.size) {
                        onImageLoaded?.invoke()
                    }
                }
            }
            container.addView(avatar, 0, params)
            updateAvatar(guest, avatar)
        }
    }

    /**
     * This routine handles every count from 5 upward and also an empty list. An empty list creates
     * no views and never fires the callback.
     */
    private fun arrange5Avatar(container: FrameLayout, guests: List<Guest>) {
        var loadedCount = 0
        guests.forEachIndexed { index, guest ->
            if (index >= 5) return
            val avatar =
                RAvatarView(container.context)
            avatar.showGif = showGif
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.END or Gravity.BOTTOM
            when (index) {
                0 -> {
                    params.marginEnd = getDp(85)
                    avatar.id = R.id.avatar_mine
                }
                1 -> {
                    params.marginEnd = getDp(15)
                }
                2 -> {
                    params.marginEnd = getDp(-55)
                }
                3 -> {
                    params.marginEnd = getDp(45)
                    params.bottomMargin = getDp(30)
                }
                4 -> {
                    // The fifth view joins the raised back row at -25dp, beside the fourth at
                    // 45dp.
                    params.marginEnd = getDp(-25)
                    params.bottomMargin = getDp(30)
                }
            }
            if (needsLoadedCount) {
                avatar.setOnImageLoadedListener {
                    loadedCount++
                    // only the first five guests get a view
                    if (loadedCount == minOf(guests.size, 5)) {
                        onImageLoaded?.invoke()
                    }
                }
            }
            container.addView(avatar, 0, params)
            updateAvatar(guest, avatar)
        }
    }

    /**
     * 根据人数摆放对应形象
     */
    fun arrangeAvatar(container: FrameLayout, guests: List<Guest>) {
        // Clipping is turned off because several layouts use negative end margins. Without this,
        // the overhanging avatars would be cut at the container's bounds.
        container.clipChildren = false
        container.clipToPadding = false
        // Example: 4 guests lead to arrange4Avatar, whose callback fires after the fourth load. A
        // size of 0 falls through to the else branch.
        when (guests.size) {
            1 -> {
                arrange1Avatar(container, guests)
            }
            2 -> {
                arrange2Avatar(container, guests)
            }
            3 -> {
                arrange3Avatar(container, guests)
            }
            4 -> {
                arrange4Avatar(container, guests)
            }
            else -> {
                arrange5Avatar(container,guests)
            }
        }
    }

    /**
     * 更新角色
     */
    private fun updateAvatar(guest: Guest, avatar: AAvatarView) {
        // A guest without dress gets an empty view. None of its update calls run, so the view
        // reports no loads toward the count.
        val dress = guest.dress
        if (dress == null) return
        val action = guest.action
        // When avatarMaterialWrapper is null, the safe call passes null material to every update.
        // The lookups always ask for the non-left variant.
        avatar.updateHead(
            avatarMaterialWrapper?.getTabMaterial(
                TabType.HEAD,
                dress.head,
                isLeft = false
            ), needsLoadedCount
        )
        avatar.updateBody(
            avatarMaterialWrapper?.getTabMaterial(
                TabType.BODY,
                dress.skin,
                isLeft = false
            ), needsLoadedCount
        )
        avatar.updateCloth(
            avatarMaterialWrapper?.getTabMaterial(
                TabType.CLOTH,
                dress.cloth,
                isLeft = false
            ), needsLoadedCount
        )
        // Hand, expression and text come from action, which may be null, so each of them can
        // receive null independently of dress.
        avatar.updateHand(
            avatarMaterialWrapper?.getTabMaterial(
                TabType.HAND,
                action?.hand,
                isLeft = false
            ), needsLoadedCount
        )
        avatar.updateExpress(
            avatarMaterialWrapper?.getTabMaterial(
                TabType.EXPRESS,
                action?.express,
                isLeft = false
            ), needsLoadedCount
        )
        avatar.updateText(action?.text)
    }

    fun setOnImageLoadListener(onImageLoaded: () -> Unit) {
        this.onImageLoaded = onImageLoaded
    }
}
