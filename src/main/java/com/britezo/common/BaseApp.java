/*
 * Application subclass that sets up process-wide services in onCreate and wraps the base context
 * with a chosen locale before anything else runs.
 */
package com.britezo.common;

import android.app.Application;
import android.content.Context;

import com.britezo.common.utils.MyLanguageUtil;
import com.britezo.common.utils.SpUtils;
import com.britezo.lib.AppContextKt;
import com.britezo.lib.lifecycle.KtxActivityManger;
import com.lorreto.sdk.MeshApp;
import com.tencent.mmkv.MMKV;

public	class	BaseApp			extends Application	{



    @Override
    public void onCreate() {
        super.onCreate();
        // The app context is set first, so the setup steps after it can reach it.
        AppContextKt.setAppContext(this);
        registerActivityLifecycleCallbacks(KtxActivityManger.INSTANCE);
        MMKV.initialize(this);
        SpUtils.getInstance();
        MeshApp.Companion.getInstance().init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the locale wrapper applies to everything
        // created afterwards.
        super.attachBaseContext(MyLanguageUtil.INSTANCE.setLocaleForAttachBaseContext(base));
    }
}
