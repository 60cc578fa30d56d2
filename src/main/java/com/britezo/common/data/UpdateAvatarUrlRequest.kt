/*
 * Carries one avatar URL string, empty when none is given.
 */
package com.britezo.common.data

data class UpdateAvatarUrlRequest(
    val avatarUrl:String = ""
)
