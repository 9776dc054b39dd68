package com.veldevan.aftermarket.fcm.model

/** Reload the user's places and their rules. */
class GetPoiCommand : Command(CMD_GET_POI)
