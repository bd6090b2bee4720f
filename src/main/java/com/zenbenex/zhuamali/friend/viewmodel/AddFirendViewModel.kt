/*
 * An empty subclass of BaseViewModel; all its behaviour comes from BaseViewModel.
 */
package com.zenbenex.zhuamali.friend.viewmodel

import com.zenbenex.zhuamali.common.BaseViewModel

class AddFirendViewModel : BaseViewModel() {

}
