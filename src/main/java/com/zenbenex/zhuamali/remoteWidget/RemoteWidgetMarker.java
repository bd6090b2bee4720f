package com.zenbenex.zhuamali.remoteWidget;

/**
 * 标记接口。
 */
public interface RemoteWidgetMarker {
}
