/*
 * Hosts two child fragments in one container and swaps them by hiding one and showing the other,
 * so each keeps its state. Home is shown once the view exists. Each TOGGLE_MORE_ITEMS event flips
 * between home and the items fragment, and handleBack returns from the items fragment to home.
 * currentFragment tracks the visible child and is what every switch compares against.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.viewbinding.FragmentHomeSkin3Binding
import com.`fun`.report.sdk.FunReportSdk
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.FlowTypes
import com.tools.app.flowbus.subscribe

class OcrHomeSkinIIIFragment : BaseFragment() {
    
    // After the activity is re-created, the manager has restored the tagged fragments: they are reused.
    private val homeFragment by lazy { childFragmentManager.findFragmentByTag("home") ?: OcrFragment() }
    private var moreItemsFragment: OcrSkinIIHomeItemsFragment? = null
    /**
     * Null until the first switch, then the child last shown.
     */
    private var currentFragment: Fragment? = null

    /**
     * Kept as a Lazy so the binding is inflated once, on first access in onCreateView.
     */
    private val bindingLazy = lazy {
        FragmentHomeSkin3Binding.inflate(layoutInflater)
    }
    private val binding by bindingLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        switchFragment(homeFragment, "home")

        subscribe(FlowTypes.TOGGLE_MORE_ITEMS) {
            if (currentFragment == homeFragment) {
                // Reuses a fragment the manager restored under "second" before creating a new one
                // with argument 2.
                if (moreItemsFragment == null) moreItemsFragment =
                    childFragmentManager.findFragmentByTag("second") as? OcrSkinIIHomeItemsFragment ?: OcrSkinIIHomeItemsFragment(2)
                switchFragment(moreItemsFragment!!, "second")
            } else {
                switchFragment(homeFragment, "home")
            }
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        FunReportSdk.o00oOO00().oOoO0ooO("home_frag_skin3")
    }

    private fun switchFragment(fragment: Fragment, tag: String) {
        // Switching to the already visible child does nothing, so repeated events start no
        // transaction.
        if (currentFragment != fragment) {
            childFragmentManager.beginTransaction().apply {
                currentFragment?.let { hide(it) }
                if (!fragment.isAdded) {
                    add(R.id.fragment_container, fragment, tag).show(fragment)
                } else {
                    show(fragment)
                }
                currentFragment = fragment
                // Commits synchronously even after state is saved, so the screen matches
                // currentFragment when this returns.
                commitNowAllowingStateLoss()
            }
        }
    }

    fun handleBack(): Boolean {
        // True only when the items fragment was visible and home is now shown; false leaves back
        // handling to the caller.
        if (currentFragment == moreItemsFragment && moreItemsFragment != null) {
            switchFragment(homeFragment, "home")
            return true
        }
        return false
    }
}
