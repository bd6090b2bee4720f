package com.zenbenex.zhuamali.remoteWidget.widget

import com.zenbenex.zhuamali.grouptool.bean.ActivityType

/**
 * 纪念日小组件
 */
class DramaLyAnniversaryWidget : AToolsWidget(ActivityType.ANNIVERSARY)
