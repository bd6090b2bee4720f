/*
 * Contract for caching a widget's item list, with an optional completion callback.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

interface IWidgetDataHelper <T>{
    fun cacheWidgetData(tools: List<T>?, onDataCallback:(()->Unit)? = null)
    fun reset() {}
}
