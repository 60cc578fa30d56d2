// Stand-in for the Bugly crash-report service (com.tencent.bugly:crashreport is served, but on init it
// loads an Android-only native library and contacts its servers, which no run here may reach): a
// Robolectric shadow that sends nothing. Registered through
// robolectric.properties (shadows=...ShadowCrashReport).
package com.tencent.bugly.crashreport;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CrashReport.class, isInAndroidSdk = false)
public class ShadowCrashReport {

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    @Implementation
    protected static void setDeviceModel(Context context, String deviceModel) {
    }
}
