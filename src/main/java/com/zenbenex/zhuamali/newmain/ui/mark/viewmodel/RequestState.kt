/*
 * Outcomes a paged request reports to its screen after a response.
 */
package com.zenbenex.zhuamali.newmain.ui.mark.viewmodel

enum class RequestState {
    REFRESH_FINISH,
    LOAD_MORE_FINISH,
    NO_MORE_DATA,
    NO_DATA,
    NETWORK_ERROR;
}
