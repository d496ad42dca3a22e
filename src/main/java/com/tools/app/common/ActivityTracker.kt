/*
 * Records each activity when it is created and drops it when destroyed, through the application's
 * lifecycle callbacks once register has run. finishAll finishes every recorded activity and
 * empties the list. countItems, unrelated to tracking, returns 0 when a folder cannot be listed.
 */
package com.tools.app.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.io.File

/**
 * Keeps the app's open activities, so that they can all be finished at once.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Filled only by onActivityCreated, so it stays empty until register has been called.
     */
    private val activities = mutableListOf<Activity>()

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAll(context: Context) {
        // Iterating over a copy keeps removals during finish from changing the list being looped
        // over. The clear below then empties the list right away rather than waiting for each
        // destroy.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    /** The number of entries in a document folder. */
    fun countItems(folder: File): Int = folder.listFiles()?.size ?: 0

    /**
     * Every created activity is appended, including one recreated after a configuration change,
     * which is added again as a new instance.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    /**
     * remove takes out only the first matching entry and does nothing if the activity is not in
     * the list, for example after finishAll has cleared it.
     */
    override fun onActivityDestroyed(activity: Activity) = remove(activity)

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
