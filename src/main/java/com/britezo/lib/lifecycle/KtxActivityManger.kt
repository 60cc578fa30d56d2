package com.britezo.lib.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the list of living activities. It learns of them as the Application's activity lifecycle
 * callbacks, so the Application registers it at start
 * (from Java: registerActivityLifecycleCallbacks(KtxActivityManger.INSTANCE)).
 */
object KtxActivityManger : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    /** Finishes every activity whose class simple name is not exceptSimpleName. */
    fun finishAllActivityExcept(exceptSimpleName: String) {
        activities.filter { it.javaClass.simpleName != exceptSimpleName }.forEach { it.finish() }
    }

    /** Recreates every activity whose class simple name is not exceptSimpleName. */
    fun restartAllActivity(exceptSimpleName: String) {
        activities.filter { it.javaClass.simpleName != exceptSimpleName }.forEach { it.recreate() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
