/*
 * Describes one file in a session, with Gson mapping the PascalCase keys onto these fields.
 * SessionPublicId maps to sessionId, and createdOn stays as raw text.
 */
package com.veldevan.portalapiclient.models.image_recognition

import com.google.gson.annotations.SerializedName

data class Session(
    @SerializedName("PublicId")
    val publicId: String,
    @SerializedName("SessionPublicId")
    val sessionId: String,
    @SerializedName("OriginalFileName")
    val originalFileName: String,
    @SerializedName("AccessGroupId")
    val accessGroupId: Int,
    @SerializedName("CreatedOn")
    val createdOn: String,
    @SerializedName("CreatedBy")
    val createdBy: String)
