/*
 * Drives the launch path step by step. It starts StubServer, builds SplashActivity and clicks
 * agree. It then reads the Intent that the splash started and builds that activity with the same
 * Intent, so its extras arrive unchanged. show is called once per screen: it prints the texts that
 * are visible and renders the decor view into a numbered PNG.
 */
package com.tools.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hnmg.scanner.dog.R
import com.tools.app.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command: boots the app on Robolectric with the stand-in servers up, shows the
 * launcher, accepts the privacy terms and follows the app to the screen it opens, printing each
 * screen's texts and writing it to target/screen-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    /**
     * This counter is incremented before it is used, so the first picture is screen-1.png and the
     * second is screen-2.png.
     */
    private var shot = 0

    @Test
    fun start() {
        println("stand-in servers at " + StubServer.start())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash)
        splash.findViewById<View>(R.id.agree).performClick()
        ShadowLooper.idleMainLooper()
        // If agreeing started no activity, the run stops after the splash picture.
        val next = shadowOf(splash).nextStartedActivity ?: return
        println("-> " + next.component?.className)
        // The class is loaded by the name in the Intent's component. asSubclass throws
        // ClassCastException if the class is not an Activity.
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
            .setup().get()
        ShadowLooper.idleMainLooper()
        show(screen)
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("== " + activity.javaClass.simpleName)
        printTexts(root)
        // A decor view that is not yet laid out can be 0 wide, and createBitmap rejects a zero
        // size. coerceAtLeast turns 0×0 into 320×480, while a 720×1440 view keeps its own size.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(320), root.height.coerceAtLeast(480), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist,
        // or FileOutputStream throws.
        val file = File("target/screen-${++shot}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   picture: ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any of its ancestors is not visible, so a whole
        // hidden subtree is skipped at its top.
        if (!view.isShown) return
        // Buttons and edit fields are TextViews too, so their labels and contents are printed as
        // well; blank texts are left out.
        if (view is TextView && view.text.isNotBlank()) println("   " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
