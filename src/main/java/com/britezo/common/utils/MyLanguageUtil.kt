package com.britezo.common.utils

import android.content.Context
import android.content.res.Configuration
import com.britezo.common.constant.Constants
import com.britezo.common.constant.Key
import com.tencent.mmkv.MMKV
import java.util.Locale

object MyLanguageUtil {

    /**
     * "chinese" or "english": the choice saved under set_language, else the system language
     * ("chinese" for zh). Sets MMKV up from context when the Application has not done it yet,
     * as in Application.attachBaseContext.
     */
    fun getCurrentLanguage(context: Context): String {
        if (MMKV.getRootDir() == null) MMKV.initialize(context)
        val saved = Prefs.getInstance().getString(Key.SETLANGUAGE, "")
        if (saved.isNotBlank()) return saved
        return if (Locale.getDefault().language == Constants.LANG_ZH) "chinese" else "english"
    }

    /** context with its configuration set to the current language's locale. */
    fun setLocaleForAttachBaseContext(context: Context): Context {
        val locale = if (getCurrentLanguage(context) == "chinese") Locale.SIMPLIFIED_CHINESE else Locale.ENGLISH
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
