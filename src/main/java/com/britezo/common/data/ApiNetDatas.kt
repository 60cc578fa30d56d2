/*
 * Grant type values for password, SMS code and third-party login.
 */
package com.britezo.common.data

const val GRANT_TYPE_PASSWORD = "password"     //密码登录
const val GRANT_TYPE_SMS_CODE = "sms_code"     //验证码登录
const val GRANT_TYPE_AUTH_PLATFORM = "auth_platform"     //三方登录
