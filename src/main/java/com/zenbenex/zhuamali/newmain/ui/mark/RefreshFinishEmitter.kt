/*
 * Emits REFRESH_FINISH into the fragment's feedState; as a suspend call, it must run inside a
 * coroutine.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.RequestState

internal class RefreshFinishEmitter(private val fragment: MarkFeedFragment) {
    suspend operator fun invoke() {
        fragment.feedState.emit(RequestState.REFRESH_FINISH)
    }
}
