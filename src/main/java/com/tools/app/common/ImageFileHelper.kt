package com.tools.app.common

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * Where the app keeps its files (saved documents, their images, PDFs, cached picks) and the bitmap
 * chores around them.
 */
object ImageFileHelper {

    private fun dir(context: Context, name: String): File =
        File(context.getExternalFilesDir(null) ?: context.filesDir, name).apply { mkdirs() }

    /** The folder the documents tab lists: one file per saved document. */
    fun getDocumentDir(context: Context): File = dir(context, "documents")

    /** A new document file named after the title, "title(1)", "title(2)" ... when taken. */
    fun getDocumentPath(context: Context, title: String): String {
        val folder = getDocumentDir(context)
        var file = File(folder, title)
        var i = 1
        while (file.exists()) {
            file = File(folder, "$title($i)")
            i++
        }
        file.createNewFile()
        return file.path
    }

    fun getSavedPath(context: Context, title: String): String = getDocumentPath(context, title)

    /** Where a saved document's images are kept. */
    fun getImagePath(context: Context, fileName: String): String = File(dir(context, "images"), fileName).path

    fun getCachePath(context: Context, fileName: String): String = getImagePath(context, fileName)

    fun getPdfPath(context: Context, name: String): String = File(dir(context, "pdf"), "$name.pdf").path

    fun getRenamedPath(oldPath: String, newName: String): String = File(File(oldPath).parentFile, newName).path

    fun getFileSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { getFileSize(it) } ?: 0 else file.length()

    fun formatFileSize(file: File): String = getFileSize(file).formatFileSize()

    fun createOutputPath(activity: Activity, name: String): String =
        File(activity.cacheDir, "out_${System.currentTimeMillis()}$name").path

    /** Copies a picked file (content or file Uri) into the cache and returns its path, or null. */
    fun getFilePathFromUri(uri: Uri, context: Context): String? {
        val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "pick"
        val out = File(dir(context, "picked"), "${System.currentTimeMillis()}_$name")
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { i -> FileOutputStream(out).use { i.copyTo(it) } }
        return out.path
    }

    fun decodeBitmap(path: String): Bitmap? = BitmapFactory.decodeFile(path)

    fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Writes the bitmap as a JPEG into the image folder; null when there is no bitmap. */
    fun saveBitmapToFile(context: Context, bitmap: Bitmap?): String? {
        if (bitmap == null) return null
        val file = File(getImagePath(context, "img_${System.nanoTime()}.jpg"))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.path
    }

    fun saveBitmap(context: Context, bitmap: Bitmap?): String = saveBitmapToFile(context, bitmap) ?: ""
}
