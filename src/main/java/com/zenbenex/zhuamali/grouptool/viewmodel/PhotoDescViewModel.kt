/*
 * Sends album requests for adding, deleting and reporting, and hands results back through
 * caller-supplied callbacks rather than holding any state. Each method calls the shared API
 * client, then chains success and failure handlers onto the returned call. Delete and report
 * attach the call to viewModelScope; add does not.
 */
package com.zenbenex.zhuamali.grouptool.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.grouptool.bean.Album
import com.zenbenex.zhuamali.grouptool.bean.AlbumDeleteRequest
import com.zenbenex.zhuamali.grouptool.bean.AlbumRequest
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.room.MaterialAudit

class PhotoDescViewModel : BaseViewModel() {



    fun addActvityAlum(
        albumRequest: AlbumRequest,
        onSucess: (Album) -> Unit
    ) {
        // The callback receives the album only when both the response and its data are non-null;
        // otherwise nothing is called.
        HttpManager.getDramalyApi()
            .postActivityAlum(albumRequest)
            .onSuccess { response ->
                response?.let { it.data?.let { album -> onSucess(album) } }
            }
    }

    fun deleteActivityAlum(
        albumId: Long,
        contentId: Long,
        targetId: String,
        type: Int,
        userId: Long,
        onSucess: () -> Unit,
        onFail: () -> Unit
    ) {
        // The type argument is sent as the request's paramsType field.
        HttpManager.getDramalyApi().deleteActivityAlum(
            AlbumDeleteRequest(
                albumId = albumId, contentId = contentId, targetId = targetId,
                paramsType = type, userId = userId
            )
        ).withScope(viewModelScope)
            .onSuccess { response ->
                response?.let {
                    // Empty data counts as neither success nor failure, so neither callback runs.
                    it.data?.let {
                        onSucess()
                    }

                }
            }.onFailure {
                onFail()
                false
            }

    }

    fun reportAlbum(
        audit: MaterialAudit,
        onSucess: () -> Unit,
        onFail: () -> Unit
    ) {
        HttpManager.getDramalyApi().report(audit)
            .withScope(viewModelScope)
            .onSuccess {
                // Unlike delete, success here does not look at the response body.
                onSucess()
            }.onFailure {
                onFail()
                false
            }
    }
}
