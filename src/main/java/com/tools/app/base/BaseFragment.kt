/*
 * Gives fragments a lazy-load hook that runs on the first resume and again each time the fragment
 * is unhidden.
 */
package com.tools.app.base

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

open class BaseFragment :Fragment() {

    private var loaded = false
    protected lateinit var activity: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must be an Activity, or this cast throws.
        activity = context as Activity
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            onLazyLoad()
        }
    }

    override fun onResume() {
        super.onResume()

        // loaded is never reset, so later resumes skip the hook.
        if(!loaded){
            loaded = true
            onLazyLoad()
        }
    }

    open fun onLazyLoad(){

    }
}
