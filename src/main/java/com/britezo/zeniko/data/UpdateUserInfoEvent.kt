package com.britezo.zeniko.data

import com.britezo.common.data.UpdateMemberRequest

/**
 * 用于更新用户昵称等信息的事件
 */
class UpdateUserInfoEvent(var data: UpdateMemberRequest)
