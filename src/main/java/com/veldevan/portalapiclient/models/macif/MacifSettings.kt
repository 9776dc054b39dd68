package com.veldevan.portalapiclient.models.macif

/** Macif sign-in data; no caller reads a member yet. */
class MacifSettings
