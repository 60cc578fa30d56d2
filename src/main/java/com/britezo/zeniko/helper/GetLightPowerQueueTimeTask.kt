/*
 * Polls the battery levels of a list of lights on a main-looper Handler and saves the results to
 * the database. start copies the lights and calls resume, which posts a periodic trigger after 5
 * seconds. Each trigger starts a scan, and a scan that finds a stale light queries it and
 * reschedules itself 1.5 seconds later, so stale lights are handled one per tick. stop and destroy
 * drop all pending messages, and destroy also clears the list and the listener.
 */
package com.britezo.zeniko.helper

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.LogUtils
import com.lorreto.sdk.api.FDSCommandApi
import com.lorreto.sdk.api.FDSMeshApi
import com.lorreto.sdk.callbacks.FDSBatteryPowerCallBack
import com.lorreto.sdk.model.FDSNodeInfo
import com.britezo.lib.appContext
import com.britezo.zeniko.data.LightPowerInfo
import com.britezo.zeniko.greendao.LightDataDao
import com.britezo.zeniko.model.LightData
import com.britezo.zeniko.model.manager.DbManager

class GetLightPowerQueueTimeTask : Handler.Callback {

    /**
     * 轮询查询灯电量的间隔时间
     */
    private var getLightPowerInterval = 30000L

    /**
     * Message code for one scan step, kept apart from hanSendDelayedMessage (0), which is the
     * periodic trigger.
     */
    private val getSingleLightPowerMsg =1
    private val mHandler =Handler(Looper.getMainLooper(),this)
    private var hanSendDelayedMessage = 0
    /**
     * Called with a light after its new power value is saved. It is a no-op until start and after
     * destroy.
     */
    private var sendQueueListener :(LightPowerInfo)->Unit = {}
    private var lightsData = mutableListOf<LightPowerInfo>()
    private var isStart =false
    private val fdsCommandApi = FDSCommandApi.getInstance()

     /**
      * lightsData is rebuilt as new LightPowerInfo items from data, replacing any earlier list.
      */
     fun start(data: List<LightData>,sendQueueListener :(LightPowerInfo)->Unit){
        lightsData.clear()
        data.forEach {
            lightsData.add(
                LightPowerInfo(it.id,it.macAddress,it.meshAddress,it.powerValue,it.powerLatestSamplingTime)
            )
        }

        this.sendQueueListener =sendQueueListener
        isStart =true
         resume()
    }

     fun stop(){
         isStart =false
         mHandler.removeCallbacksAndMessages(null)
    }

    fun resume(){
        isStart =true
        mHandler.removeMessages(getSingleLightPowerMsg)
        mHandler.removeMessages(hanSendDelayedMessage)
        // With an empty list no message is posted, so polling stays idle until start is called
        // with lights.
        if(lightsData.isNotEmpty()){
            // The interval grows by 30 seconds per full ten lights, using integer division: 25
            // lights give 30000 * 2 = 60000 ms, while 11 to 19 lights stay at 30000 ms.
            getLightPowerInterval = if(lightsData.size > 10){
                30000L * (lightsData.size/10)
            }else{
                30000L
            }
            mHandler.sendEmptyMessageDelayed(hanSendDelayedMessage,5000)
        }
    }

     fun destroy(){
         isStart =false
         sendQueueListener = {}
        lightsData.clear()
        mHandler.removeCallbacksAndMessages(null)
    }

     fun removeLight(macAddress:String){
        val iterator =lightsData.iterator()
        while (iterator.hasNext()){
            val arg =iterator.next()
            // Only the first light with a matching address is removed.
            if(arg.macAddress == macAddress){
                iterator.remove()
                break
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // The periodic trigger fires a scan immediately and re-arms itself after the current
        // interval, so only stop or destroy, which remove pending messages, end the cycle.
        if(msg.what == hanSendDelayedMessage){
            mHandler.removeMessages(getSingleLightPowerMsg)
            mHandler.sendEmptyMessage(getSingleLightPowerMsg)
            mHandler.removeMessages(hanSendDelayedMessage)
            mHandler.sendEmptyMessageDelayed(hanSendDelayedMessage, getLightPowerInterval)
        }else if(msg.what == getSingleLightPowerMsg){
            if(!isStart) return false
            for (bean in lightsData){
                // A light is stale if it was never sampled or was sampled at least one interval
                // ago. Its time is stamped before the query, so the next scans skip it even if it
                // is not queried or no reply arrives.
                if (bean.powerLatestSamplingTime == null || System.currentTimeMillis() - bean.powerLatestSamplingTime!! >= getLightPowerInterval) {
                    LogUtils.e("有设备需要查询：${bean.macAddress}")
                    bean.powerLatestSamplingTime = System.currentTimeMillis()
                    if(!isStart){
                        return false
                    }

                    //如果是在线的，才刷新一次电量
                    val tempNodeInfo = FDSMeshApi.getInstance().getFDSNodeInfoByMeshAddress(bean.meshAddress)
                    // The battery request is sent only when the mesh returns node info whose state
                    // is 1.
                    if(tempNodeInfo !=null && tempNodeInfo.fdsNodeState == 1){
                        fdsCommandApi.getBatteryPower(bean.meshAddress,object :FDSBatteryPowerCallBack{
                            override fun onSuccess(
                                fdsNodeInfo: FDSNodeInfo,
                                status: Int,
                                eta_h: Int,
                                eta_m: Int,
                                type: Int,
                                power_percent: Int
                            ) {
                                LogUtils.e("${bean.macAddress}，充电状态：$status，电量格式：$type，电量：$power_percent")
                                if(type ==0){
                                    return
                                }

                                // A reply with type 0 was already dropped above. Status 2 is
                                // stored as power -1 instead of a percentage.
                                if(status ==2){
                                    //charging
                                    bean.powerValue = -1
                                }else{
                                    bean.powerValue =power_percent
                                }

                                val query: List<LightData> = DbManager.getInstance(appContext).getLightDataDao().queryBuilder()
                                    .where(LightDataDao.Properties.Id.eq(bean.dbId)).list()
                                // The database row and the listener are updated only when a row
                                // with the light's dbId exists; otherwise the new value stays in
                                // memory.
                                if(query.isNotEmpty()){
                                    //将电量同步到数据库
                                    DbManager.getInstance(appContext).getLightDataDao().update(query[0].apply {
                                        powerValue = bean.powerValue
                                        powerLatestSamplingTime = bean.powerLatestSamplingTime
                                    })
                                    sendQueueListener(bean)
                                }
                            }
                        })
                    }
                    if(!isStart) {
                        return false
                    }
                    // Queues the next scan 1.5 seconds later and ends this one, so at most one
                    // light is queried per tick. A scan that finds no stale light does not
                    // reschedule.
                    mHandler.removeMessages(getSingleLightPowerMsg)
                    mHandler.sendEmptyMessageDelayed(getSingleLightPowerMsg,1500)
                    return false
                }
            }
        }
        return false
    }
}
