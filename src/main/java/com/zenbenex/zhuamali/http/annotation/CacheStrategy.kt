/*
 * Source-only field marker whose companion holds the integer strategy values 0 to 4 that fit
 * Cache.strategy; NONE matches that parameter's default.
 */
package com.zenbenex.zhuamali.http.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
annotation class CacheStrategy {
    companion object {
        /**
         * 无
         */
        const val NONE = 0

        /**
         * 仅从缓存获取数据，不进行网络请求
         */
        const val ONLY_CACHE = 1

        /**
         * 仅进行网络请求
         * 此时仅返回网络获取数据
         */
        const val ONLY_REMOTE = 2

        const val CACHE_AND_REMOTE = 3

        const val CACHE_AND_REMOTE_DISTINCT = 4
    }
}
