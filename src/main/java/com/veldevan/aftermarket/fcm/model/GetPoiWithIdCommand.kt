package com.veldevan.aftermarket.fcm.model

/** Reload the place with this id. */
class GetPoiWithIdCommand(val poiId: Long) : Command(CMD_GET_POI_WITH_ID)
