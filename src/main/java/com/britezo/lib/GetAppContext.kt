package com.britezo.lib

import android.content.Context

/** The same context as [appContext], for callers written in function form. */
fun getAppContext(): Context = appContext
