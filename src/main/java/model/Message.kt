package model

/** A subscription message in the message center, stored as JSON by MessageManager. */
data class Message(
    val id: String,
    val title: String,
    val content: String,
    val timestamp: Long,
    val isRead: Boolean = false,
) {
    /** Shown state of the card only; Gson leaves it out of the store. */
    @Transient
    var isExpanded: Boolean = false
}
