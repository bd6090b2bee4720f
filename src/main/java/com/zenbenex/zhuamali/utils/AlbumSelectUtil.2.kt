package com.zenbenex.zhuamali.utils

import com.luck.picture.lib.entity.LocalMedia

/**
 * Returns compressPath only when isCompressed is set; otherwise realPath.
 */
fun LocalMedia.getShowPath(): String {
    return if(isCompressed) {
        compressPath
    } else {
        realPath
    }
}
