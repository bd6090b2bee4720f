/*
 * Queues the upgrade dialog only when an upgrade is offered, and skips it if the upgrade is
 * optional and UpgradeHelper reports its version as closed.
 */
package com.zenbenex.zhuamali.newmain

import com.zenbenex.zhuamali.main.bean.UpgradeAppBean
import com.zenbenex.zhuamali.main.helper.UpgradeHelper
import com.zenbenex.zhuamali.utils.DialogQueueManager

internal suspend fun checkUpgrade(upgradeAppBean: UpgradeAppBean) {
    // A null URL passes this check; only an empty one stops it.
    if ((upgradeAppBean.isUpgrade != true) || (upgradeAppBean.upgradeUrl?.isEmpty() == true)) {
        return
    }
    // A null forced flag counts as forced, and a missing version is looked up as "-1".
    if (upgradeAppBean.isForcedUpgrade != false || !UpgradeHelper().hasCloseUpgrade(upgradeAppBean.latestVersion ?: "-1")) {
        DialogQueueManager.immediatelyShow(upgradeAppBean, 1_000)
    }
}
