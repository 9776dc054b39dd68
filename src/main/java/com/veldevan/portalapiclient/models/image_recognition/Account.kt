/*
 * Holds a user's id, first name, admin flag and access groups.
 */
package com.veldevan.portalapiclient.models.image_recognition

data class Account(
    val id: Int,
    val firstName: String,
    val isAdmin: Boolean,
    val accessGroups: ArrayList<AccessGroup>)
