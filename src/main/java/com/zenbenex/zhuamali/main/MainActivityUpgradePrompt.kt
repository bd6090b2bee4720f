/*
 * Shows an upgrade dialog through DialogQueueManager only when isUpgrade is true and the URL is
 * not an empty string; forced upgrades always show, optional ones only if not closed for that
 * version.
 */
package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.main.bean.UpgradeAppBean
import com.zenbenex.zhuamali.main.helper.UpgradeHelper
import com.zenbenex.zhuamali.utils.DialogQueueManager

internal class MainActivityUpgradePrompt : suspend (UpgradeAppBean) -> Unit {
    override suspend fun invoke(upgradeAppData: UpgradeAppBean) {
        if (upgradeAppData.isUpgrade == true) {
            if (upgradeAppData.upgradeUrl?.isEmpty() == true) {
                return
            }
            // A null isForcedUpgrade counts as forced.
            if (upgradeAppData.isForcedUpgrade != false) {
                DialogQueueManager.immediatelyShow(upgradeAppData, 1000)
            } else if (!UpgradeHelper().hasCloseUpgrade(upgradeAppData.latestVersion ?: "-1")) {
                DialogQueueManager.immediatelyShow(upgradeAppData, 1000)
            }
        }
    }
}
