/*
 * Holds one game round, with its creation and completion times kept as raw strings and read back
 * as parsed Joda DateTime values plus a completion flag.
 */
package com.veldevan.portalapiclient.models.gzone

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class GZoneRound {
    @SerializedName("Game")
    var game: GZoneGame? = null
    @SerializedName("CreatedOn")
    private var createdOn: String? = null
    @SerializedName("CompletedOn")
    private var completedOn: String? = null

    val createdOnDateTime: DateTime?
        get() {
            return if (this.createdOn == null) {
                null
            } else DateTime.parse(this.createdOn)
        }

    val completedOnDateTime: DateTime?
        get() {
            return if (this.completedOn == null) {
                null
            } else DateTime.parse(this.completedOn)
        }

    /**
     * A round counts as completed only when completedOn is neither null nor empty.
     */
    val isCompleted: Boolean
        get() = this.completedOn != null && !this.completedOn!!.isEmpty()
}
