/*
 * Runs one countdown for an activity. It wraps a CountDownTimer whose tick and finish callbacks
 * forward to the given lambdas. When the activity is a LifecycleOwner, the timer is cancelled on
 * its destroy. Each start call makes a new, independent timer.
 */
package com.tools.app

import android.app.Activity
import android.os.CountDownTimer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ticks every [intervalTimeMillis] with the millis left, calls [onFinishListener] at 0 and stops
 * with the activity's lifecycle.
 */
object CountDownManager {
    fun start(
        activity: Activity,
        totalTimeMillis: Long,
        intervalTimeMillis: Long,
        onTickListener: (Long) -> Unit,
        onFinishListener: () -> Unit
    ) {
        // The tick callback receives the millis still left. With 60000 total and 1000 interval,
        // the values come roughly as 60000, 59000, and so on, and the finish callback follows.
        val timer = object : CountDownTimer(totalTimeMillis, intervalTimeMillis) {
            override fun onTick(millisUntilFinished: Long) = onTickListener(millisUntilFinished)
            override fun onFinish() = onFinishListener()
        }
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            // Cancelling on destroy keeps the listeners from touching a dead activity. An activity
            // that is not a LifecycleOwner gets no observer, and its timer runs to the end.
            override fun onDestroy(owner: LifecycleOwner) {
                timer.cancel()
            }
        })
        // The observer is added before the timer starts, so even a destroy right after start
        // cancels it.
        timer.start()
    }
}
