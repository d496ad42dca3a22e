package response

/** Whether the VIP stop time has passed. */
data class StopTime(val valid: Boolean = false, val stopTime: Long = 0)
