package com.britezo.zeniko.data

/**
 * 特效设置页的数据类
 */
data class SpecialEffectBean(val unSelectedIconRes: Int,//Icon的资源id
                             val selectedIconRes: Int,//Icon的资源id
                             val text: String,//特效名称
                             val name: String,
                             val symbol: Int,
                             val gear: String,
                             var isSelect: Boolean = false)
