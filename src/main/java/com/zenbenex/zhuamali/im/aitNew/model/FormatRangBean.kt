/*
 * Subclass of RangBean that adds an upload-format text and a name to display.
 */
package com.zenbenex.zhuamali.im.aitNew.model

class FormatRangBean(from: Int, to: Int) : RangBean(from, to) {

    /**
     * 上传用的格式化文本
     */
    var uploadFormatText: String = ""
    /**
     *  需要显示的名字
     */
    var showName: String = ""
}
