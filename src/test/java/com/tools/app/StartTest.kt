/*
 * Robolectric tests of the privacy consent on SplashActivity. Accepting must store the consent,
 * set up the SDKs through initApp and open VipActivity. Declining must finish without storing
 * consent. A launch after consent must finish at once and go on to the next screen.
 */
package com.tools.app

import android.view.View
import com.`fun`.report.sdk.FunReportSdk
import com.hnmg.scanner.dog.R
import com.tools.app.base.AppSettings
import com.tools.app.ui.MainVActivity
import com.tools.app.ui.SplashActivity
import com.tools.app.ui.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun acceptingConsentSetsUpTheSdksAndOpensTheVipPage() {
        // StubServer is started before the click, because accepting runs initApp, which contacts
        // the servers.
        StubServer.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Events are cleared after the splash is built, so the check below sees only the events
        // sent by the click.
        FunReportSdk.getInstance().events.clear()

        splash.findViewById<View>(R.id.agree).performClick()
        // This runs the work posted by the click, including initApp and starting the next
        // activity.
        ShadowLooper.idleMainLooper()

        assertTrue(AppSettings.isPrivacyAccepted)
        // initApp ran: the report SDK was set up and got the font-scale event
        assertTrue(FunReportSdk.getInstance().isInitialized)
        assertTrue(FunReportSdk.getInstance().events.any { it.startsWith("font_scale_") })
        // The first screen after a fresh consent is the VIP page, and the splash finishes behind
        // it.
        assertEquals(VipActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun decliningClosesTheAppAndALaterLaunchSkipsAnAcceptedConsent() {
        val declined = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Declining finishes the splash and leaves isPrivacyAccepted false.
        declined.findViewById<View>(R.id.disagree).performClick()
        assertTrue(declined.isFinishing)
        assertFalse(AppSettings.isPrivacyAccepted)

        // Consent is set directly to act as a later launch; the splash should then finish without
        // waiting for a click.
        AppSettings.isPrivacyAccepted = true
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
        // Both targets are accepted here; which one opens depends on state this test does not set.
        assertTrue(shadowOf(again).nextStartedActivity.component?.className in
            listOf(VipActivity::class.java.name, MainVActivity::class.java.name))
    }
}
