/*
 * Renders share cards as banner pages, one page for each entry of the list given to the
 * constructor. Every page shows the current user's avatar photo, id, nickname and dressed avatar,
 * all read from UserInfoManager when the page is bound. Once setQrUrl has stored a URL, each page
 * also shows a QR code for it. That URL lives in one field shared by all pages, so setting it
 * refreshes every page. The dressed avatar materials come from the AvatarViewModel passed in.
 */
package com.zenbenex.zhuamali.friend.banner.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.imageview.ShapeableImageView
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.QrcodeUtil
import com.zenbenex.zhuamali.widget.ShareCardAvatarView

class ImageAdapter(
    imageUrls: List<String>,
    val avatarViewModel: AvatarViewModel

) :
    BannerAdapter<String, ImageAdapter.ShareCardHolder>(imageUrls) {

    private var qrUrl:String? = null

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ShareCardHolder {
        // The view type equals the position (see getItemViewType), so page 0 uses
        // item_share_card3, page 1 uses item_share_card2 and every later page uses
        // item_share_card1.
        return ShareCardHolder(
            LayoutInflater.from(parent?.context).inflate(
                when (viewType) {
                    0 -> R.layout.item_share_card3
                    1 -> R.layout.item_share_card2
                    else -> R.layout.item_share_card1
                },
                parent,
                false
            )
        )

    }

    override fun onBindView(
        holder: ShareCardHolder,
        data: String,
        position: Int,
        size: Int
    ) {
        holder.sivAvatar.apply {
            val imageLoader = Coil.imageLoader(context)
            // Hardware bitmaps are turned off so the loaded photo is a software bitmap, which a
            // software canvas can draw.
            val request = ImageRequest.Builder(context)
                .data(UserInfoManager.getUserLoginInfo()?.userInfo?.showAvatar ?: "")
                .target(this)
                .allowHardware(false)
                .build()
            imageLoader.enqueue(request)
        }
        holder.tvId.text = UserInfoManager.getUserInfo()?.dramaId
        holder.tvName.text = UserInfoManager.getUserInfo()?.nickname
        // Until setQrUrl is called, no code is generated and the QR view keeps what the layout
        // gives it; after that, the code is rebuilt on each bind at 58 dp square, black on white.
        qrUrl?.let {
            val qrcode =
                QrcodeUtil.instance.generateCustomQRCode(it, 58.dp, 58.dp, Color.BLACK, Color.WHITE)
            qrcode?.let { bitmap -> holder.ivQrCode.setImageBitmap(bitmap) }
        }
        // Any exception while resolving dress materials is swallowed, so a failed lookup leaves
        // the avatar as it was instead of breaking the bind.
        runCatching {
            UserInfoManager.getUserInfo()?.dress?.let { bindAvatar(holder.avatar, it) }
        }
    }

    /**
     * The dress skin value is looked up under the BODY tab.
     */
    private fun bindAvatar(avatar: ShareCardAvatarView, dress: Dress) {
        avatar.updateCloth(
            avatarViewModel.getTabMaterial(
                TabType.CLOTH,
                dress.cloth
            )
        )
        avatar.updateHead(
            avatarViewModel.getTabMaterial(
                TabType.HEAD,
                dress.head
            )
        )
        avatar.updateBody(
            avatarViewModel.getTabMaterial(
                TabType.BODY,
                dress.skin
            )
        )
    }


    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ShareCardHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sivAvatar = itemView.findViewById<ShapeableImageView>(R.id.siv_avatar)
        val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        val tvId = itemView.findViewById<TextView>(R.id.tv_id)
        val ivQrCode = itemView.findViewById<ImageView>(R.id.iv_qrcode)
        val avatar = itemView.findViewById<ShareCardAvatarView>(R.id.avatar)
    }


    // 设置二维码URL
    fun setQrUrl(url: String) {
        // Refreshing all items makes each bound page run onBindView again and draw the new QR
        // code.
        qrUrl = url
        notifyDataSetChanged() // 通知适配器数据已更改
    }
}
