package com.veldevan.portalapiclient.models.gzone

/** G-Zone data; no caller reads a member yet. */
class GZoneGame
