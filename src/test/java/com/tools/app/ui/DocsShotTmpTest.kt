package com.tools.app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.hnmg.scanner.dog.R
import com.tools.app.App
import com.tools.app.base.AppSettings
import com.tools.app.common.ImageFileHelper
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocsShotTmpTest {
    @Test
    fun shot() {
        val ctx = RuntimeEnvironment.getApplication()
        File(ImageFileHelper.getDocumentDir(ctx), "Work").mkdirs()
        for (t in listOf("发票", "合同扫描", "notes")) {
            val d = Document(); d.path = ImageFileHelper.getSavedPath(ctx, t); d.title = t; d.type = "wz"; d.size = 12345
            AppDatabase.getInstance().documentDao().insert(d)
        }
        StubServer.start(); AppSettings.isPrivacyAccepted = true; App.instance.initApp()
        val a = Robolectric.buildActivity(MainVActivity::class.java).setup().get()
        a.findViewById<View>(R.id.tab_layout).findViewWithTag<View>("DOC").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        for ((i, mode) in listOf("grid", "list").withIndex()) {
            if (i == 1) { a.findViewById<View>(R.id.view_mode_button).performClick(); a.findViewById<View>(R.id.select_button).performClick() }
            shadowOf(Looper.getMainLooper()).idle()
            val v = a.window.decorView
            val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            v.draw(Canvas(b))
            FileOutputStream("target/docs_$mode.png").use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
