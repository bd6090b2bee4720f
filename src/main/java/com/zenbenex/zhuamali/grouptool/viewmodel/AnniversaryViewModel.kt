/*
 * Wraps three network calls: looking up a group album ID, fetching the first photo of an album as
 * its cover, and saving an anniversary. getAlbum hands back an album ID of the kind getAlbumPic
 * takes. Results return through callbacks, except the cover, which is published on albumPicFlow.
 */
package com.zenbenex.zhuamali.grouptool.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.grouptool.bean.Album
import com.zenbenex.zhuamali.grouptool.bean.AnniversaryBean
import com.zenbenex.zhuamali.manager.HttpManager
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject

class AnniversaryViewModel : BaseViewModel() {

    /**
     * 相册封面
     */
    val albumPicFlow: MutableSharedFlow<Album?> = MutableSharedFlow()

    /**
     * 获取相册ID
     */
    fun getAlbum(targetId: String, type: Int, onResult: (Long?) -> Unit) {
        HttpManager.dramalyApi
            .getGroupAlbum(targetId, type)
            .withScope(viewModelScope)
            .onSuccess {
                // albumId is null when the response or its data is null, and the callback still
                // runs.
                onResult.invoke(it?.data?.albumId)
            }.onFailure {
                true
            }
    }

    /**
     * 获取相册封面
     */
    fun getAlbumPic(albumId: Long, targetId: String, type: Int) {
        HttpManager.dramalyApi
            .getAlbumList(albumId, targetId, type, 0L, 1)
            .withScope(viewModelScope)
            .onSuccess {
                // Only the first photo of the returned list is used. An empty or missing list
                // emits null.
                albumPicFlow.emit(it?.data?.photoList?.getOrNull(0))
            }.onFailure {
                // Failure emits null as well, the same value as an album with no photos.
                albumPicFlow.emit(null)
                true
            }
    }

    /**
     * 保存纪念日
     */
    fun saveAnniversary(request: AnniversaryBean, onResult: (isSucess:Boolean,transactionId:Long) -> Unit) {
        HttpManager.dramalyApi
            .saveAnniversary(request)
            .withScope(viewModelScope)
            .onSuccess {
                // The response data is turned into a JSON string and parsed again to read
                // transaction_id. Null or empty data skips parsing and leaves the ID at 0.
                val data = it?.data?.toJson()
                var cursor = 0L
                if(!data.isNullOrEmpty()){
                    try {
                        val jsonObject = JSONObject(data)
                        // A missing key gives 0.
                        cursor = jsonObject.optLong("transaction_id")
                    }catch (e:Throwable){
                        // 解析失败时 transactionId 保持为 0
                    }
                }
                // Success is reported even when no ID was found, so data without transaction_id
                // gives (true, 0).
                onResult.invoke(true, cursor)
            }.onFailure {
                // Failure reports (false, 0), so an ID of 0 alone doesn't tell a failure from a
                // missing ID.
                onResult.invoke(false,0)
                false
            }
    }


}
