/*
 * Wraps a list of sessions in one field named value.
 */
package com.veldevan.portalapiclient.models.image_recognition

data class SentSessionsResult(val value: List<Session>)
