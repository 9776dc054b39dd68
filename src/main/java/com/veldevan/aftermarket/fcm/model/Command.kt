/*
 * Sealed base of push commands, each with a string id, plus shared name constants.
 */
package com.veldevan.aftermarket.fcm.model

sealed class Command(val id: String) {

    companion object {
        const val CMD_GET_POI = "GET_POI"
        const val CMD_GET_POI_WITH_ID = "GET_POI_WITH_ID"

        const val FIELD_ID = "id"
    }

}
