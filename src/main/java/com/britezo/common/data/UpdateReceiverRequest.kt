/*
 * Carries receiver, code and token strings, all required, with no defaults.
 */
package com.britezo.common.data

data class UpdateReceiverRequest(
    val receiver:String,
    val code:String,
    val token:String
)
