/*
 * Carries a gender as an integer code, defaulting to 0.
 */
package com.britezo.common.data

data class UpdateGenderRequest(
    val gender:Int = 0
)
