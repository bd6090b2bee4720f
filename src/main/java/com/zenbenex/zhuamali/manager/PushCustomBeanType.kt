/*
 * Gson type token that keeps the type PushCustomBean for deserialization.
 */
package com.zenbenex.zhuamali.manager

import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.push.bean.PushCustomBean

class PushCustomBeanType :
    TypeToken<PushCustomBean>()
