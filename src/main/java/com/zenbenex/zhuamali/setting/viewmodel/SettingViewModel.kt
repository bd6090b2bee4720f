/*
 * Wraps account-related HttpManager calls (fetching the user, editing data or profile, writeOff,
 * loginOut) in the shared request helper and reports each outcome through callbacks. Each method
 * hands request the call, a success handler and a failure handler. The two edit methods, writeOff
 * and loginOut reduce both outcomes to a single Boolean callback.
 */
package com.zenbenex.zhuamali.setting.viewmodel

import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.extend.request
import com.zenbenex.zhuamali.http.model.response.AppendInfo
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.setting.bean.EditUserInfo

class SettingViewModel : BaseViewModel() {

    fun getUserInfo(onSuccess: (UserInfo?) -> Unit, onFailed: () -> Unit) {
        // The response is forwarded unchanged, so onSuccess may receive null.
        request({ HttpManager.getDramalyApi().getUserInfo() }, { userInfo ->
            onSuccess(userInfo)
        }, {
            onFailed()
            false
        })
    }

    fun editUserData(info: AppendInfo, onSuccess: suspend (Boolean) -> Unit) {
        // onSuccess is a suspend function, so the success and failure handlers passed to request
        // must run in a suspending context.
        request({ HttpManager.getDramalyApi().editUserData(info) }, {
            onSuccess(true)
        }, {
            onSuccess(false)
            false
        })
    }

    fun editUserInfo(info: EditUserInfo, onSuccess: suspend (Boolean) -> Unit) {
        request({ HttpManager.getDramalyApi().editUserProfile(info) }, {
            onSuccess(true)
        }, {
            onSuccess(false)
            false
        })
    }


    fun writeOff(onSuccess: (Boolean) -> Unit) {
        request({ HttpManager.getDramalyApi().writeOff() }, {
            onSuccess(true)
        }, {
            onSuccess(false)
            false
        })
    }

    fun loginOut(onSuccess: (Boolean) -> Unit) {
        request({ HttpManager.getDramalyApi().loginOut() }, {
            onSuccess(true)
        }, {
            onSuccess(false)
            false
        })
    }
}
