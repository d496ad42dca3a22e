/*
 * A full-screen list of stored messages. Launcher.start opens it. In onCreate, the views are found
 * first, an empty adapter is attached, and loadData then swaps in one that holds the stored
 * messages before a show event is reported. Each delete goes through MessageManager and calls
 * loadData again, which rebuilds the adapter and shows the empty view when no messages remain.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseActivity
import com.tools.app.repository.MessageManager
import com.xhroi.report.sdk.XHReportSdk

class MessageCenterActivity : BaseActivity() {

    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    private var backButton: ImageView? = null
    private var adapter: MessageAdapter? = null

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, MessageCenterActivity::class.java)
            if (context !is Activity) {
                // Starting an activity from a non-Activity context without this flag makes Android
                // throw.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun showTitleBar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_center)

        // This must run first, because later steps use these fields. The safe calls skip any view
        // that was not found.
        findViews()
        setupRecyclerView()
        loadData()
        setupBackButton()

        XHReportSdk.getInstance().reportEvent("sub_msg_show")
    }

    private fun findViews() {
        recyclerView = findViewById(R.id.recycler_view)
        emptyView = findViewById(R.id.empty)
        backButton = findViewById(R.id.back)
    }

    private fun setupRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(this)
        // This empty adapter is replaced by loadData straight after.
        adapter = MessageAdapter(this, emptyList(), onDelete = { msg ->
            MessageManager.deleteMessage(msg.id)
            loadData()
        })
        recyclerView?.adapter = adapter
    }

    private fun loadData() {
        val list = MessageManager.getAllMessages()
        // Each load builds a fresh adapter from freshly parsed messages, so every row is rebound
        // and any expanded state on old Message objects is lost.
        adapter = MessageAdapter(this, list, onDelete = { msg ->
            MessageManager.deleteMessage(msg.id)
            loadData()
        })
        recyclerView?.adapter = adapter
        emptyView?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun setupBackButton() {
        backButton?.setOnClickListener { onBackPressed() }
    }
}
