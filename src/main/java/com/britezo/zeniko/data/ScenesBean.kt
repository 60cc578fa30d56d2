/*
 * Holds text, deviceNum and deviceGroupNum defaulting to zero, string create and update times, and
 * a mutable isSelected flag.
 */
package com.britezo.zeniko.data

data class ScenesBean(val text:String,val deviceNum:Int=0,val deviceGroupNum:Int=0,val createTime:String="",val updateTime:String="",var isSelected:Boolean=false)
