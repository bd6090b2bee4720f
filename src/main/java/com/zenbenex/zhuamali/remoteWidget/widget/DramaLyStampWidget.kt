package com.zenbenex.zhuamali.remoteWidget.widget

import com.zenbenex.zhuamali.grouptool.bean.ActivityType

/**
 * 点滴小组件
 */
class DramaLyStampWidget : AToolsWidget(ActivityType.STAMP)
