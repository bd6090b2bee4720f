/*
 * Parameterless callback that does nothing, for callers requiring a function value.
 */
package com.zenbenex.zhuamali.main

internal object MainActivityFissionNoOp : () -> Unit {
    override fun invoke() {
    }
}
