package com.zenbenex.zhuamali.remoteWidget.widget

import com.zenbenex.zhuamali.grouptool.bean.ActivityType

/**
 * 达人小组件
 */
class DramaLyWidget : AToolsWidget(ActivityType.EXPERT)
