/*
 * Paces arbitrary payloads to a listener: addData appends to a list, a main-looper Handler message
 * takes the head after a delay, and a single-thread executor runs the listener with it, so calls
 * run one at a time and are spaced at least 240 ms apart. start must supply the listener and
 * create the executor before anything is delivered; destroy resets the interval, clears the list,
 * cancels the pending message and shuts the executor down. isStart marks whether a message chain
 * is running, so only an addData into an idle queue schedules one.
 */
package com.base.mesh.api.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode

class SendQueueUtils private constructor() : Handler.Callback {

    //发送数据队列管理
    private val mHandler = Handler(Looper.getMainLooper(), this)

    //发送数据线程
    private var singleThreadPool: ExecutorService? = null

    //本次发出去数据的时间
    private var befSendDataTime = 0L

    //发送延时间隔
    private var samplingTime = SEND_INTERVAL_TIME

    //设置控制添加数据采样时间
    private var addDataSamplingTime = 0L

    //发送数据队列是否已开启
    private var isStart = false

    //处理进行发送数据的消息
    private var hanSendDelayedMessage = 0

    //接收设置当前要发送的数据
    private var sendDataList = CopyOnWriteArrayList<Any>()
    private var sendDataNow: Any? = null
    private var sendQueueListener: (Any) -> Unit = {}

    /**
     * 获取管理类单例
     */
    companion object {

        const val SEND_INTERVAL_TIME = 240L // 发送队列间隔时间

        val instance: SendQueueUtils by lazy(LazyThreadSafetyMode.NONE) {
            SendQueueUtils()
        }
    }

    private fun postPool() {
        // Copied to a local so the task sends the item picked now, even if sendDataNow changes
        // before the executor runs it.
        val data = sendDataNow
        singleThreadPool?.execute {
            data?.let { sendQueueListener.invoke(it) }
        }
        // The send time is taken on the main thread when the task is queued, not when the listener
        // finishes.
        befSendDataTime = System.currentTimeMillis()
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == hanSendDelayedMessage && isStart) {
            if (sendDataList.isNotEmpty()) {
                sendDataNow = sendDataList[0]
                postPool()
                // After the head is removed the next delivery is scheduled; if the list is empty
                // by then, that message clears isStart so a later addData restarts the chain.
                sendDataList.removeAt(0)
                sendDataNext()
            } else {
                isStart = false
            }
        }
        return false
    }

    /**
     * 发送指令队列
     */
    private fun sendDataNext() {
        // Keeping at most one pending message means repeated addData calls cannot raise the send
        // rate.
        if (!mHandler.hasMessages(hanSendDelayedMessage)) {
            // The wait is the interval, at least 240 ms, minus the time since the last send:
            // samplingTime 100 and a send 100 ms ago give 240 - 100 = 140 ms, and a negative
            // result becomes 0.
            val delayTime = samplingTime.coerceAtLeast(SEND_INTERVAL_TIME) - (System.currentTimeMillis() - befSendDataTime)
            mHandler.sendEmptyMessageDelayed(hanSendDelayedMessage, if (delayTime < 0L) 0L else delayTime)
        }
    }

    /**
     * 停止发送数据队列
     */
    private fun stopSendData() {
        mHandler.removeMessages(hanSendDelayedMessage)
        isStart = false
    }

    /**
     * 添加发送数据，
     * @param data 发送数据
     */
    fun addData(data: Any) {
        sendDataList.add(data)
        if (!isStart) {
            isStart = true
            sendDataNext()
        }
    }

    /**
     * 添加设置发送速度限制采样
     * @param data 发送数据
     */
    fun addDataSampling(data: Any) {
        val currentTime = System.currentTimeMillis()
        // Accepted items are at least samplingTime apart and the rest are dropped: with 240 ms,
        // after one accepted at time t a call at t+100 is dropped and one at t+250 is queued.
        if (currentTime - addDataSamplingTime >= samplingTime) {
            addData(data)
            addDataSamplingTime = currentTime
        }
    }

    /**
     * 设置发送间隔时间
     */
    fun setSamplingTime(samplingTime: Long): SendQueueUtils {
        // Zero or negative values are ignored; returning this lets the call be chained before
        // start.
        if (samplingTime > 0) {
            this.samplingTime = samplingTime
        }
        return this
    }

    /**
     * 开始接收数据
     */
    fun start(sendQueueListener: (Any) -> Unit) {
        this.sendQueueListener = sendQueueListener
        // A new executor is made when none exists or the previous one was shut down; a live one is
        // reused.
        singleThreadPool?.let {
            if (it.isShutdown) {
                singleThreadPool = Executors.newSingleThreadExecutor()
            }
        } ?: let {
            singleThreadPool = Executors.newSingleThreadExecutor()
        }
    }

    /**
     * 清空队列数据
     */
    fun clearQueueData() {
        sendDataList.clear()
    }

    /**
     * 停止服务
     */
    fun destroy() {
        sendQueueListener = {}
        samplingTime = SEND_INTERVAL_TIME
        addDataSamplingTime = 0
        sendDataList.clear()
        stopSendData()
        // shutdownNow interrupts a listener call already running and discards tasks still waiting.
        singleThreadPool?.let {
            if (it.isShutdown)
                singleThreadPool = null
            else {
                singleThreadPool?.shutdownNow()
                singleThreadPool = null
            }
        }
    }
}
