/*
 * Optional callback taking a Dress and its material wrapper; the default body does nothing.
 */
package com.zenbenex.zhuamali.widget.listener

import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper

interface IDressAvatarUpdate {
    fun updateAvatar(dress: Dress?, wrapper: AvatarMaterialWrapper?) {}
}
