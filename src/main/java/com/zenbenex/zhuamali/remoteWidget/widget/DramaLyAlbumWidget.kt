package com.zenbenex.zhuamali.remoteWidget.widget

import com.zenbenex.zhuamali.grouptool.bean.ActivityType

/**
 * 相册小组件
 */
class DramaLyAlbumWidget : AToolsWidget(ActivityType.ALBUM)
