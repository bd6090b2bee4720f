/*
 * onPlay receives a Music; onPause takes no arguments.
 */
package com.zenbenex.zhuamali.grouptool.dialog

import com.zenbenex.zhuamali.grouptool.bean.Music

interface MusicSelectedListener {
    fun onPlay(music: Music)
    fun onPause()
}
