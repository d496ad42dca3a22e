/*
 * Base dialog whose one platform dismiss callback runs every listener in its set and then cancels
 * each job in pendingJobs. Setting content dims the window and applies the shared animation. show
 * and dismiss skip or swallow failures from a finishing or destroyed host.
 */
package com.tools.app.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import kotlinx.coroutines.Job

open class CommonDialog(context: Context) : Dialog(context) {

    private val dismissListeners = mutableSetOf<DialogInterface.OnDismissListener>()
    private val pendingJobs = mutableSetOf<Job>()

    init {
        // super is called because the override below only adds to the set, so calling it here
        // would never install this fan-out.
        super.setOnDismissListener { di ->
            dismissListeners.forEach { it.onDismiss(di) }
            pendingJobs.forEach { it.cancel() }
        }
    }

    /**
     * For example, a screen 1080 pixels wide gives 864.
     */
    private val dialogWidth: Int = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()

    override fun setContentView(view: View) {
        super.setContentView(view)
        window?.apply {
            setDimAmount(0.7f)
            setWindowAnimations(R.style.CommonDialogAnimation)
        }
    }

    override fun show() {
        if (context is Activity) {
            val activity = context as Activity
            // Showing over a finishing or destroyed activity throws BadTokenException, and
            // returning early avoids it.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            // ignore
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * 获取对话框的标准宽度（80% 屏幕宽度）
     */
    fun getDialogWidth(): Int {
        return dialogWidth
    }


    fun addOnDismissListener(listener: DialogInterface.OnDismissListener): CommonDialog {
        dismissListeners.add(listener)
        return this
    }

    // 不替换已有监听器，而是加入集合
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        // A null listener is ignored, so listeners cannot be cleared this way.
        listener?.let(dismissListeners::add)
    }
}
