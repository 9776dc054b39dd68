package com.veldevan.portalapiclient.models.image_recognition

/** An access group of an image-recognition account; no caller reads a member yet. */
class AccessGroup
