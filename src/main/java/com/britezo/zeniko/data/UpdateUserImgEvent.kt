package com.britezo.zeniko.data

/**
 * 用于更新头像url的事件
 */
class UpdateUserImgEvent(var imgUrl: String)
