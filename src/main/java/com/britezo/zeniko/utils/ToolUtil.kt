package com.britezo.zeniko.utils

import android.widget.Toast
import androidx.annotation.StringRes
import com.britezo.lib.appContext

object ToolUtil {

    /** Shows msg as a short toast; a null or blank msg shows nothing. */
    fun show(msg: CharSequence?) {
        if (msg.isNullOrBlank()) return
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
    }

    /** A phone number without its dialling code: 5 to 15 digits. */
    fun isMobileNO(phone: String): Boolean = Regex("^\\d{5,15}$").matches(phone)

    /** 6 to 20 characters without spaces, holding at least one letter and one digit. */
    fun isPassword(password: String): Boolean =
        Regex("^(?=.*[A-Za-z])(?=.*\\d)\\S{6,20}$").matches(password)

    fun getString(@StringRes resId: Int): String = appContext.getString(resId)
}
