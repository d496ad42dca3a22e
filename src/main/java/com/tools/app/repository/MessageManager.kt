/*
 * Stores the message list as one Gson JSON string in a preference and publishes the unread count
 * through unreadCountFlow. Every read goes through getAllMessages, which parses the string and
 * refreshes the count. Every write (upsert, mark read, delete) reloads the whole list, changes it
 * in memory and rewrites it through saveMessages, which updates the count again. A separate
 * preference holds the last notification time, so callers can check whether one was already shown
 * today.
 */
package com.tools.app.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tools.app.base.AppPrefs
import kotlinx.coroutines.flow.MutableStateFlow
import model.Message
import java.util.Calendar

object MessageManager {
    private val gson = Gson()
    val unreadCountFlow = MutableStateFlow(0)

    fun getAllMessages(): List<Message> {
        val json = AppPrefs.prefs.getString("subscribe_messages", "")
        // A missing, empty or unparsable value all yield an empty list, so corrupt stored JSON
        // reads as no messages.
        val msgs: List<Message> = if (json.isNullOrEmpty()) emptyList() else {
            try {
                val type = object : TypeToken<List<Message>>() {}.type
                gson.fromJson<List<Message>>(json, type)
            } catch (e: Exception) {
                emptyList()
            }
        }
        unreadCountFlow.value = msgs.count { !it.isRead }
        return msgs
    }

    fun getLastNotificationTime(): Long {
        return AppPrefs.prefs.getLong("last_notification_time", 0)
    }

    fun setLastNotificationTime(time: Long) {
        AppPrefs.prefs.edit().putLong("last_notification_time", time).apply()
    }

    private fun startOfDay(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(time)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.getTimeInMillis()
    }

    fun isNotifiedToday(): Boolean {
        val lastTime = getLastNotificationTime()
        // Both times are cut to local midnight, so a notice at 23:59 checked at 00:01 gives false.
        // The lastTime > 0 check rejects the default 0 that is returned when nothing was stored.
        return startOfDay(System.currentTimeMillis()) == startOfDay(lastTime) && lastTime > 0
    }

    fun upsertMessage(msg: Message) {
        val list = getAllMessages().toMutableList()
        // Messages match by id. A known id is replaced in place, and a new one goes to index 0.
        val index = list.indexOfFirst { it.id == msg.id }
        if (index >= 0) {
            list[index] = msg
        } else {
            list.add(0, msg)
        }
        saveMessages(list)
    }

    fun markAsRead(id: String) {
        val list = getAllMessages().map {
            if (it.id == id) it.copy(isRead = true) else it
        }
        // An unknown id leaves the list unchanged, but it is still rewritten.
        saveMessages(list)
    }

    fun deleteMessage(id: String) {
        val list = getAllMessages().filter { it.id != id }
        saveMessages(list)
    }

    private fun saveMessages(list: List<Message>) {
        val json = gson.toJson(list)
        AppPrefs.prefs.edit().putString("subscribe_messages", json).apply()
        unreadCountFlow.value = list.count { !it.isRead }
    }

    fun countUnread(): Int {
        return getAllMessages().count { !it.isRead }
    }
}
