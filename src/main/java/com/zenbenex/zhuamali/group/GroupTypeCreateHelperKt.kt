/*
 * Top-level lazy shortcut to the shared GroupTypeCreateHelper instance.
 */
package com.zenbenex.zhuamali.group

val groupTypeCreateHelper by lazy { GroupTypeCreateHelper.instance }
