/*
 * Holds one feedback question entry plus a mutable isSelect flag that starts false.
 */
package com.britezo.common.data

data class GetFeedBackListResponse(
    val code: String,
    val id: String,
    val lang: String,
    val question: String,
    var isSelect: Boolean = false
)
