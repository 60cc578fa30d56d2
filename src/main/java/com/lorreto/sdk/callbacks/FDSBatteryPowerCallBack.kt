package com.lorreto.sdk.callbacks

import com.lorreto.sdk.model.FDSNodeInfo

/**
 * 电池电量回调
 */
interface FDSBatteryPowerCallBack {
//外部接口
//状态 state： 1充电中 2没充电 3充电完成
//hour: 距离充满的小时
//minute: 距离充满的分钟
//option: 0x0001 小时有效，值为0，则本地算剩余时间， 其他值，则代表满电时的剩余hour
//电量 power 0-100
    fun onSuccess(fdsNodeInfo: FDSNodeInfo,
                  state: Int,
                  hour: Int,
                  minute: Int,
                  option: Int,
                  power: Int)

}
