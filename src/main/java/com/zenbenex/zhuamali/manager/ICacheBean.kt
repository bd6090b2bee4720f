/*
 * Marks types storable in ICache, each exposing a string id.
 */
package com.zenbenex.zhuamali.manager

interface ICacheBean {
    val id : String
}
