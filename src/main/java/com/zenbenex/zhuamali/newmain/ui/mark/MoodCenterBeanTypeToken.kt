package com.zenbenex.zhuamali.newmain.ui.mark

import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.newmain.bean.MoodCenterBean

/**
 * Gson type token for decoding a [MoodCenterBean].
 */
class MoodCenterBeanTypeToken : TypeToken<MoodCenterBean>()
