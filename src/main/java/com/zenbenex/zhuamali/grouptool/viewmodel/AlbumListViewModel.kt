/*
 * Loads one page of album entries, four per request, through HttpManager, tied to viewModelScope.
 * On success the page data is posted to albumListBean before onSucess runs; on failure only onFail
 * runs.
 */
package com.zenbenex.zhuamali.grouptool.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.grouptool.bean.AlbumListBean
import com.zenbenex.zhuamali.manager.HttpManager

class AlbumListViewModel : BaseViewModel() {
    val albumListBean = MutableLiveData<AlbumListBean>()
    val size = 4
    fun getAlbumList(
        albumId: Long,
        targetId: String,
        paramsType: Int,
        lastId: Long,
        onSucess: () -> Unit,
        onFail: () -> Unit,
    ) {
        HttpManager.dramalyApi.getAlbumList(albumId, targetId, paramsType, lastId, size)
            .withScope(viewModelScope)
            .onSuccess {
                // postValue can be called from any thread, and a null body is posted as null.
                albumListBean.postValue(it?.data)
                onSucess()
            }.onFailure {
                onFail()
                false
            }
    }
}
