/*
 * Binds each Message to a row that shows its title, a preview, a hidden full text, a timestamp and
 * an unread dot. The detail button flips the message's isExpanded flag, which swaps the preview
 * for the full text and shows the delete button. Tapping the detail button or the card marks an
 * unread message as read through MessageManager and hides the dot at once. Deletion is handed to
 * the onDelete callback.
 */
package com.tools.app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hnmg.scanner.dog.R
import com.tools.app.common.ContextUtils
import com.tools.app.common.UIHelper
import com.tools.app.repository.MessageManager
import model.Message
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MessageAdapter(
    private val context: Context,
    private val messages: List<Message>,
    private val onDelete: (Message) -> Unit
) : RecyclerView.Adapter<MessageAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val contentPreview: TextView = itemView.findViewById(R.id.content_preview)
        val contentFull: TextView = itemView.findViewById(R.id.content_full)
        val timestamp: TextView = itemView.findViewById(R.id.timestamp)
        val detailButton: TextView = itemView.findViewById(R.id.detail_btn)
        val deleteButton: TextView = itemView.findViewById(R.id.delete)
        val unreadIndicator: View = itemView.findViewById(R.id.unread_indicator)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pay_message_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val msg = messages[position]

        holder.title.text = msg.title
        holder.contentPreview.text = msg.content
        holder.contentFull.text = msg.content
        // A formatter is built on every bind. It uses the default locale and time zone, giving
        // month-day and then 24-hour time.
        holder.timestamp.text = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(msg.timestamp))

        // Unread indicator
        holder.unreadIndicator.visibility = if (msg.isRead) GONE else VISIBLE

        // Initialize state
        holder.contentFull.visibility = GONE
        holder.deleteButton.visibility = GONE

        // This derives all four visibilities from isExpanded. Calling it on bind resets a recycled
        // view that still shows another row's expanded state.
        fun updateVisibility() {
            holder.contentFull.visibility = if (msg.isExpanded) VISIBLE else GONE
            holder.deleteButton.visibility = if (msg.isExpanded) VISIBLE else GONE
            holder.detailButton.visibility = if (msg.isExpanded) GONE else VISIBLE
            holder.contentPreview.visibility = if (msg.isExpanded) GONE else VISIBLE
        }
        updateVisibility()

        // Detail toggle — swap content_preview ↔ content_full
        holder.detailButton.setOnClickListener {
            // Only the in-memory Message held by this list changes. This flag is not written back
            // through MessageManager.
            msg.isExpanded = !msg.isExpanded
            updateVisibility()
            if (!msg.isRead) {
                // The stored copy is marked read, but msg here keeps its old isRead value.
                MessageManager.markAsRead(msg.id)
                holder.unreadIndicator.visibility = GONE
            }
        }

        // Delete button
        holder.deleteButton.setOnClickListener {
            // The row is not removed here. The callback owner must delete the message and refresh
            // the list.
            onDelete(msg)
        }

        // Click on card — mark as read and show prompt
        holder.itemView.setOnClickListener {
            if (!msg.isRead) {
                MessageManager.markAsRead(msg.id)
                holder.unreadIndicator.visibility = GONE
            }
            // Show prompt
            ContextUtils.findActivity(context)?.let { UIHelper.showPrompt(it) }
        }
    }

    override fun getItemCount(): Int = messages.size
}
