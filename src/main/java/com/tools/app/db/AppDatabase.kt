/*
 * A SQLiteOpenHelper singleton for the "scanner.db" file at schema version 1, holding one document
 * table, plus a DocumentDao that maps Document objects to and from its rows. getInstance builds
 * the helper lazily on the application context, and the helper creates one DocumentDao that all
 * callers share. The DAO gets the writable or readable database from the helper on each call.
 * insert writes the generated row id back into the Document, and update and delete later match the
 * row by that id.
 */
package com.tools.app.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.tools.app.AppContextHolder

/**
 * The app's database on Android's SQLite: one table of saved documents.
 */
class AppDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "scanner.db", null, 1) {

    /**
     * The DAO only keeps the helper, so no database is opened until one of its methods asks for
     * it.
     */
    private val dao = DocumentDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        // Runs only when the database file does not exist yet. The column names must match the
        // keys in DocumentDao.values and read. id is assigned by SQLite, so values never writes
        // it.
        db.execSQL(
            "CREATE TABLE document (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, " +
                "path TEXT NOT NULL, type TEXT NOT NULL, content TEXT NOT NULL, img_path TEXT NOT NULL, " +
                "size INTEGER NOT NULL, create_time INTEGER NOT NULL, edit_time INTEGER NOT NULL)"
        )
    }

    /**
     * The version is 1 and this method is empty, so a schema change needs a higher version number
     * and migration code here, or existing installs keep the old table.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun documentDao(): DocumentDao = dao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(): AppDatabase = instance ?: synchronized(this) {
            // The second check, inside synchronized, keeps two threads from each building a
            // helper.
            instance ?: AppDatabase(AppContextHolder.appContext.applicationContext).also { instance = it }
        }
    }
}

class DocumentDao(private val helper: SQLiteOpenHelper) {

    private fun values(doc: Document) = ContentValues().apply {
        put("title", doc.title)
        put("path", doc.path)
        put("type", doc.type)
        put("content", doc.content)
        put("img_path", doc.imgPath)
        put("size", doc.size)
        put("create_time", doc.createTime)
        put("edit_time", doc.editTime)
    }

    private fun read(c: Cursor) = Document().apply {
        id = c.getLong(c.getColumnIndexOrThrow("id"))
        title = c.getString(c.getColumnIndexOrThrow("title"))
        path = c.getString(c.getColumnIndexOrThrow("path"))
        type = c.getString(c.getColumnIndexOrThrow("type"))
        content = c.getString(c.getColumnIndexOrThrow("content"))
        imgPath = c.getString(c.getColumnIndexOrThrow("img_path"))
        size = c.getLong(c.getColumnIndexOrThrow("size"))
        createTime = c.getLong(c.getColumnIndexOrThrow("create_time"))
        editTime = c.getLong(c.getColumnIndexOrThrow("edit_time"))
    }

    fun insert(doc: Document): Long {
        // SQLiteDatabase.insert returns -1 on failure, and that value is stored in doc.id.
        doc.id = helper.writableDatabase.insert("document", null, values(doc))
        return doc.id
    }

    fun update(doc: Document) {
        // Writes every column except id, matched by id. A document that was never inserted still
        // has id 0, which AUTOINCREMENT never assigns, so it matches no row.
        helper.writableDatabase.update("document", values(doc), "id = ?", arrayOf(doc.id.toString()))
    }

    fun delete(doc: Document) {
        helper.writableDatabase.delete("document", "id = ?", arrayOf(doc.id.toString()))
    }

    fun deleteAll() {
        // A null where clause removes every row.
        helper.writableDatabase.delete("document", null, null)
    }

    /** The newest document stored at this path, or null. */
    fun get(path: String): Document? =
        helper.readableDatabase.query("document", null, "path = ?", arrayOf(path), null, null, "id DESC", "1").use {
            // Sorting by "id DESC" with limit "1" means that when one path was inserted twice, the
            // row with the higher id wins. use closes the cursor.
            if (it.moveToFirst()) read(it) else null
        }

}
