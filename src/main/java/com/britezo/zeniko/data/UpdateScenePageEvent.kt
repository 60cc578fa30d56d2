package com.britezo.zeniko.data

/**
 * 用于更新场景设置页的事件
 */
class UpdateScenePageEvent
