/*
 * Wraps a File together with an optional database Document and keeps the two in step. Renaming and
 * moving act on the file system first, then update the Document through the app database. rename
 * and moveInto both build a target path and go through renamePath. moveToParent rewrites only the
 * stored path when a parent folder has moved, and delete removes both the file and the record.
 */
package app.model

import android.text.TextUtils
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.utils.Logger
import java.io.File

/**
 * selected is an in-memory flag exposed through isSelected, and none of the methods here persist
 * it.
 */
class FileNode(val file: File, val document: Document? = null, private var selected: Boolean = false) {

    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }


    /**
     * If targetPath equals the current path, only the edit time is updated,
     * and the call counts as success.
     */
    private fun renamePath(targetPath: String): Boolean {
        if (TextUtils.equals(targetPath, file.path)) {
            document?.let {
                it.editTime = System.currentTimeMillis()
                AppDatabase.getInstance().documentDao().update(it)
            }
            return true
        }
        val dest = File(targetPath)
        // Only an existing regular file at the target blocks the rename. An existing directory
        // falls through to renameTo.
        if (dest.exists() && dest.isFile) {
            return false
        }
        // When renameTo fails, the Document is left unchanged and false is returned.
        if (file.renameTo(dest)) {
            document?.let {
                it.title = dest.name
                it.path = dest.path
                it.editTime = System.currentTimeMillis()
                AppDatabase.getInstance().documentDao().update(it)
            }
            Logger.log("move to ${dest.path}")
            return true
        }
        return false
    }

    fun moveToParent(oldParent: File, newParent: File) {
        Logger.log("move from ${oldParent.path} to ${newParent.path}")
        document?.let {
            val fullPath = it.path
            // Example: oldParent /a/b, stored path /a/b/c.pdf and newParent /x give append /c.pdf
            // and a new path /x/c.pdf. The file itself is not moved here.
            if (fullPath.startsWith(oldParent.path)) {
                val append = fullPath.substring(oldParent.path.length)
                Logger.log("append $append")
                it.path = newParent.path + append
                AppDatabase.getInstance().documentDao().update(it)
            }
        }
    }

    fun moveInto(path: String): Boolean {
        val dest = File(path)
        if (dest.exists() && dest.isDirectory) {
            // A target directory whose path string equals the file's current parent counts as
            // success, with no rename and no database write.
            if (path == file.parent) {
                Logger.log("same folder, return")
                return true
            }
            // Example: path /docs with file name a.pdf gives the target /docs/a.pdf. A missing
            // target directory, or one that is a plain file, returns false.
            return renamePath("$path/${file.name}")
        }
        return false
    }

    fun delete() {
        // The Document is deleted whether or not file.delete returns true.
        file.delete()
        document?.let {
            AppDatabase.getInstance().documentDao().delete(it)
        }
    }

    fun rename(fileName: String): Boolean {
        // Keeps the same folder and returns false if a file with that name already exists there.
        return renamePath("${file.parent}/$fileName")
    }
}
