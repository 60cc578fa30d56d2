/*
 * Holds temporary OSS credentials: key id, secret, security token and expiration.
 */
package com.britezo.common.data

data class AlibabaOSSToken(
    val AccessKeySecret: String,  //秘钥
    val Expiration: String,
    val StatusCode: Int,
    val SecurityToken: String,
    val AccessKeyId: String   //key
)
