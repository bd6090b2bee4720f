/*
 * Collects CustomRunnable tasks through chained addTask calls and hands them to the current
 * thread's Looper as an idle handler. start must run on a thread with a Looper, because it uses
 * Looper.myQueue. isStart stops the handler from being registered twice, and the handler resets it
 * once the queue drains, so a later start can register again.
 */
package com.zenbenex.zhuamali.app

import android.os.Looper
import android.os.MessageQueue
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean

class DelayTaskDispatcher {

    private val delayTasks: Queue<CustomRunnable> = LinkedList()

    private var isStart = AtomicBoolean(false)

    // 主线程空闲时逐个执行任务，队列为空时移除自身
    private val idleHandler : MessageQueue.IdleHandler =
        MessageQueue.IdleHandler {
            if (delayTasks.size > 0) {
                delayTasks.poll()?.run()
            }
            val empty = delayTasks.isEmpty()
            isStart.set(!empty)
            !empty
        }

    fun addTask(task: CustomRunnable): DelayTaskDispatcher? {
        delayTasks.add(task)
        return this
    }

    @Synchronized
    fun start() {
        if (isStart.get()) {
            return
        }
        isStart.set(true)
        Looper.myQueue().addIdleHandler(idleHandler)
    }

}
