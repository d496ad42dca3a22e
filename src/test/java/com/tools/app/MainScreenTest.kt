/*
 * Robolectric tests of the main screen after consent. Each test starts StubServer, marks the
 * privacy terms accepted and runs initApp before it builds MainVActivity. It then idles the main
 * looper so that queued fragment work finishes. The tests find fragments by their tags ("OCR",
 * "IMAGE", "ME", "DOC") and drive tab clicks, recreation and back presses to check which fragment
 * is visible and when the activity finishes.
 */
package com.tools.app

import android.content.Intent
import android.view.View
import com.hnmg.scanner.dog.R
import com.tools.app.base.AppSettings
import com.tools.app.ui.ImageRecogFragment
import com.tools.app.ui.MainVActivity
import com.tools.app.ui.MeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * This test checks tab switching, the VIP entry for a non-VIP user and the two-press exit from
     * the main screen.
     */
    @Test
    fun tabsSwitchFragmentsAndBackTwiceLeaves() {
        StubServer.start()
        // the main screen comes after the privacy consent, which sets the SDKs up
        AppSettings.isPrivacyAccepted = true
        App.instance.initApp()
        val main = Robolectric.buildActivity(MainVActivity::class.java).setup().get()
        // This runs posted main-thread work, so the tabs and the first fragment are in place
        // before the lookups below.
        ShadowLooper.idleMainLooper()
        val tabs = main.findViewById<android.view.ViewGroup>(R.id.tab_layout)
        // There are four tabs; the test clicks index 1 (the image tab) and index 3 (the "ME" tab).
        assertEquals(4, tabs.childCount)
        // a non-VIP user sees the VIP entry on the OCR tab
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.vip_title).visibility)

        tabs.getChildAt(1).performClick()
        val image = main.supportFragmentManager.findFragmentByTag("IMAGE")
        assertTrue(image is ImageRecogFragment && image.isVisible)
        // The OCR fragment is still found by its tag, so the !! holds. Switching tabs hides the
        // fragment rather than removing it.
        assertFalse(main.supportFragmentManager.findFragmentByTag("OCR")!!.isVisible)

        tabs.getChildAt(3).performClick()
        assertTrue(main.supportFragmentManager.findFragmentByTag("ME") is MeFragment)
        // The clicked tab view is also marked selected, not only its fragment shown.
        assertTrue(tabs.getChildAt(3).isSelected)

        // The first back press is used up without finishing the activity.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // Only a second back press finishes the activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /**
     * This test checks that a "tab" extra picks the starting fragment, and that after recreation
     * the restored fragment still gets the back press before the activity does.
     */
    @Test
    fun aStartWithATabOpensItAndTheRestoredDocTabStillTakesBack() {
        StubServer.start()
        AppSettings.isPrivacyAccepted = true
        App.instance.initApp()
        val app = RuntimeEnvironment.getApplication()
        // The "tab" extra with value "DOC" makes the activity open on the DOC fragment instead of
        // the default tab.
        val controller = Robolectric.buildActivity(MainVActivity::class.java, Intent(app, MainVActivity::class.java).putExtra("tab", "DOC")).setup()
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("DOC")!!.isVisible)

        // Re-created as on rotation: the manager restores the tab's fragment, which still gets back first.
        val main = controller.recreate().get()
        // The looper is idled again so that the restored fragments are attached before the view
        // lookups.
        ShadowLooper.idleMainLooper()
        // Clicking select_button puts the DOC screen into a mode that shows action_bar.
        main.findViewById<View>(R.id.select_button).performClick()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.action_bar).visibility)
        // Back first leaves that mode and hides action_bar, so the activity must not finish.
        main.onBackPressed()
        assertEquals(View.GONE, main.findViewById<View>(R.id.action_bar).visibility)
        assertFalse(main.isFinishing)
    }
}
