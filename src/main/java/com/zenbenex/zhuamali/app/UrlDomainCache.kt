/*
 * Stores one domain URL string in MMKVHelper's global store under DOMAIN_URL. getDomain reads it
 * back and passes a default for when nothing is saved.
 */
package com.zenbenex.zhuamali.app

import com.zenbenex.zhuamali.helper.MMKVHelper

object UrlDomainCache {

    const val DOMAIN_URL = "domain_url"

    fun getDomain(): String {
        return MMKVHelper.getValueByGlobal<String>(
            DOMAIN_URL, ""
        ) as String
    }

    fun saveDomain(domainUrl: String) {
        MMKVHelper.putValueByGlobal(
            DOMAIN_URL,
            domainUrl
        )
    }
}
