/*
 * Supplies the IM client by calling RongCoreClient.getInstance() on each invocation.
 */
package com.zenbenex.zhuamali.manager

import io.rong.imlib.RongCoreClient

internal object IMManagerImClientFactory : () -> RongCoreClient by {
    RongCoreClient.getInstance()
}
