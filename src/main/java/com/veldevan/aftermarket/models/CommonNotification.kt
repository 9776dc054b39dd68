package com.veldevan.aftermarket.models

/**
 * Notification model
 */
data class CommonNotification(
        var title: String,
        var description: String,
        var serverId: Long,
        var type: String,
        var subtype: String,
        var datetime: String,
        var raw: String,
        var shouldBeShown: Boolean
)
