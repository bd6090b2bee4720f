/*
 * Holds a fixed placeholder string and exposes it read-only as LiveData for a screen to observe.
 */
package com.zenbenex.zhuamali.newmain.ui.my.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MyViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is My Fragment"
    }
    val text: LiveData<String> = _text
}
