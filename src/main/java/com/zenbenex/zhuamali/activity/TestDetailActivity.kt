/*
 * Shows the activity_test_detail layout when created; it holds no state and adds no other
 * behaviour.
 */
package com.zenbenex.zhuamali.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenbenex.zhuamali.R

class TestDetailActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_detail)
    }
}
