package com.britezo.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

object ActivityLauncher {

    /**
     * Starts clazz from context; block fills in the intent first. A context that is not an
     * Activity (e.g. the application context) starts it in a new task.
     */
    fun start(context: Context, clazz: Class<*>, block: ((Intent) -> Unit)? = null) {
        val intent = Intent(context, clazz)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        block?.invoke(intent)
        context.startActivity(intent)
    }

    fun start(fragment: Fragment, clazz: Class<*>) {
        fragment.startActivity(Intent(fragment.requireContext(), clazz))
    }
}
