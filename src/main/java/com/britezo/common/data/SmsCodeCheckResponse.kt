package com.britezo.common.data

/**
 * Reply of the sms-code check: the token that the next step (reset password, update receiver)
 * sends back.
 */
data class SmsCodeCheckResponse(
    val token: String
)
