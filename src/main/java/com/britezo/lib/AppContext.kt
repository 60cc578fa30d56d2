package com.britezo.lib

import android.app.Application

/**
 * The running Application. The Application sets it first thing in onCreate
 * (from Java: AppContextKt.setAppContext(this)).
 */
lateinit var appContext: Application
