/*
 * Event payload carrying changed conversation ids, a change type code and the conversations.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.newmain.bean.ConversationResBean

class ModifyBean(val ids: List<String>, val type: Int, val list: List<ConversationResBean>)
