/*
 * Scrolls the list by itself: start() posts an AutoPollTask that moves the list 3px on each axis
 * and posts itself again every 20 ms while both running and canRun are true. stop() clears running
 * and removes the pending post. The task holds the view only through a weak reference, and every
 * touch is consumed, so the user cannot drag the list.
 */
package com.zenbenex.zhuamali.welcome.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

// 实现单向 自动 无缝滚动列表
class AutoPollRecyclerView:RecyclerView {
    var autoPollTask:AutoPollTask?=null

    private var running = false//标示是否正在自动执行  是否应该不间段执行
    private var canRun = false//标示是否可以自动执行

    companion object{
        private const val delayTime=20L//延迟时间
    }

    constructor(context: Context):super(context)
    constructor(context: Context, attributes: AttributeSet?):super(context,attributes){
        autoPollTask= AutoPollTask(this)
        init()
    }

    private fun init(){
        setOnTouchListener { _, _ ->
            true//直接返回 表示直接消费事件 不会传递给父view viewgroup
        }

    }

    //启动定时器
    fun start(){
        // Stopping first removes any pending post, so calling start() again does not leave two
        // chains of the task running at once.
        if(running){
            stop()
        }
        canRun=true
        running=true
        postDelayed(autoPollTask, delayTime)
    }


    //取消定时器
    fun stop(){
        running=false
        removeCallbacks(autoPollTask)
    }

    /**
     * 自动滚动的Task
     */
    class AutoPollTask(reference: AutoPollRecyclerView?):Runnable{
        private val mReference: WeakReference<AutoPollRecyclerView?> = WeakReference(reference)

        override fun run() {
            val recyclerView = mReference.get()
            if(recyclerView != null&& recyclerView.running && recyclerView.canRun ){
                recyclerView.scrollBy(3,3)//一次只滚动3px
                recyclerView.postDelayed(recyclerView.autoPollTask, delayTime)
            }
        }

    }

}
