package com.tools.pay.entity

/** An event report's JSON body. */
data class ClickParam(val event: String, val deviceId: String? = null, val userId: String? = null, val time: Long = System.currentTimeMillis())
