/*
 * Gson type token whose subclass captures the Guest type for JSON conversion.
 */
package com.zenbenex.zhuamali.room

class GuestTypeToken2 : com.google.gson.reflect.TypeToken<com.zenbenex.zhuamali.main.bean.Guest>(
) {
}
