package com.zenbenex.zhuamali.im

/**
 * 语音播放状态
 */
enum class PlayState(val value: Int) {
    /**
     * 播放中
     */
    PLAYING(1),

    /**
     * 暂停
     */
    PAUSE(2),

    /**
     * 停止
     */
    NORMAL(0),

    /**
     * 下载中
     */
    DONLOADING(3)
}
