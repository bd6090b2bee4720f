/*
 * Runs no code when invoked, so callers get a completion action that does nothing.
 */
package com.zenbenex.zhuamali.newmain

internal val executeFissionCompletion: () -> Unit = {
}
